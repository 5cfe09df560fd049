/*
 * Feeds hand-built FCM messages to PushFirebaseMessagingService and inspects what
 * NotificationManager holds: a daily-picture push whose notification shows a picture fetched from
 * a content server, a wake push whose tap leads through LandingActivity to the add-point dialog
 * and is not posted again for the same push_id, and a plain push whose tap is an activity intent
 * carrying push_id. message and picture are public static helpers.
 */
package com.welvelix.common.push.service;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.activity.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Puts push_id, a fixed time string and the JSON payload under data into a Bundle and wraps it
     * as a RemoteMessage.
     */
    public static RemoteMessage message(String pushId, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putString("time", "1700000000");
        bundle.putString("data", data);
        return new RemoteMessage(bundle);
    }

    /** The picture a posted notification shows in view id, as its custom view is drawn. */
    public static Bitmap picture(Notification notification, int id) {
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void dailyNewPicturePushPostsNotificationWithThePicture() throws Exception {
        ContentServer server = new ContentServer();
        // start(0) returns the API base URL; swapping /api for /res gives the base the push names
        // as source_url_base.
        String res = server.start(0).replace("/api", "/res");
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Prefs are set in every test since Robolectric gives each test a fresh application
            // and preferences.
            AppPrefs.setPolicyAccepted(app, true);
            AppPrefs.setLaunchCount(app, 1);
            PushFirebaseMessagingService service = Robolectric.buildService(PushFirebaseMessagingService.class).create().get();
            service.onMessageReceived(message("p2", "{\"custom_action_type\":\"daily_new_pic\",\"action_info\":"
                    + "{\"source_id\":\"p_cat\",\"source_url_base\":\"" + res + "\"}}"));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls until notification 100200 is posted instead of idling the looper once, as this
            // push's notification depends on a fetch from the server.
            waitFor(() -> shadowOf(nm).getNotification(100200) != null);
            // The picture's draft, 128 px square, as its logo
            assertEquals(128, picture(shadowOf(nm).getNotification(100200), R.id.iv_logo).getWidth());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for later
            // tests.
            server.stop();
        }
    }

    @Test
    public void wakePushPostsNotificationWhoseTapOpensTheAddPointDialog() {
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.setPolicyAccepted(app, true);
        // Pushes reach users who have opened the app before
        AppPrefs.setLaunchCount(app, 1);
        PushFirebaseMessagingService service = Robolectric.buildService(PushFirebaseMessagingService.class).create().get();
        String data = "{\"custom_action_type\":\"wake_paintist\",\"action_info\":{\"wake_type\":\"add_point\"}}";
        service.onMessageReceived(message("p1", data));
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Wake pushes post under the fixed id 100300.
        Notification notification = shadowOf(nm).getNotification(100300);
        assertNotNull("the push posts its notification", notification);
        // The same push delivered again is shown once
        nm.cancelAll();
        service.onMessageReceived(message("p1", data));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(nm).size());

        // getSavedIntent is the intent inside the PendingIntent, that is, what a tap would launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("action_jump_add_point", tap.getAction());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, tap).setup().get();
        // The landing screen must pass the action on unchanged to MainActivity, which then shows
        // the dialog once its looper has run.
        Intent main = StartTest.nextStarted(landing);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("action_jump_add_point", main.getAction());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("AddPointDialogFragment"));
    }

    @Test
    public void plainPushNotificationTapOpensTheLauncherScreenDirectly() {
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.setPolicyAccepted(app, true);
        AppPrefs.setLaunchCount(app, 1);
        PushFirebaseMessagingService service = Robolectric.buildService(PushFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("p3", "{\"title\":\"New pictures\",\"content\":\"Come and paint\"}"));
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Plain pushes post under the hash of their push_id rather than a fixed id.
        Notification notification = shadowOf(nm).getNotification("p3".hashCode());
        assertNotNull("the push posts its notification", notification);
        // Android 12+ blocks starting an activity from a notification's broadcast
        assertTrue("the tap opens an activity, not a broadcast", shadowOf(notification.contentIntent).isActivityIntent());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        // The push_id travels with the tap as an extra.
        assertEquals("p3", tap.getStringExtra("push_id"));
    }
}
