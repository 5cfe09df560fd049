/*
 * Drives an app update end to end: remote config defaults offer version 4.0.0 at a URL the
 * recorder serves, the main screen shows the update dialog, accepting it starts the download
 * service, and running that service must end in a view intent that hands the APK to the installer.
 */
package com.welvelix.common.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.activity.PostRecorder;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import app.common.config.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {
    /**
     * A new recorder for each test, since JUnit builds a fresh instance per test method.
     */
    private final PostRecorder server = new PostRecorder();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newerVersionInConfigIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Must match the path at the end of the download URL below; the body is 4096 zero bytes.
        server.files.put("/app-4.0.0.apk", new byte[4096]);
        RemoteConfig.getInstance().fetch();
        // 20 rounds of 100 ms give two seconds of looper time; the test goes on even if ready
        // stays false.
        for (int i = 0; i < 20 && !RemoteConfig.getInstance().ready; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("com_AppUpdate", (Object) ("{\"LatestVersionCode\":40000,"
                + "\"LatestVersionName\":\"4.0.0\",\"LatestVersionUpdateMode\":\"DownloadForeground\",\"LatestVersionFrequencyMode\":\"Launch\","
                + "\"LatestVersionDownloadUrl\":\"" + server.url() + "/app-4.0.0.apk\",\"LatestVersionDescription\":[\"New pictures\"]}")));
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        assertNotNull("the update dialog is shown", offer);
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowApplication app = shadowOf(home.getApplication());
        Intent download = app.getNextStartedService();
        // Skips other started services; if none matches, the null intent ends the loop with a
        // NullPointerException.
        while (!DownloadForegroundService4Update.class.getName().equals(download.getComponent() == null ? null : download.getComponent().getClassName())) {
            download = app.getNextStartedService();
        }
        // Robolectric only records started services, so the test creates this one and delivers the
        // same intent itself.
        Robolectric.buildService(DownloadForegroundService4Update.class, download).create().get().onStartCommand(download, 0, 1);
        Intent install = null;
        // Up to 50 rounds of 100 ms looper time plus 100 ms real sleep, about five seconds; each
        // round drains started activities and keeps the first ACTION_VIEW, so install stays null
        // if none arrives.
        for (int i = 0; i < 50 && install == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            for (Intent started; install == null && (started = app.getNextStartedActivity()) != null; ) {
                install = Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
            }
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://"));
    }
}
