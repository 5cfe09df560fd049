package com.rennonix.paintist.main.ui.activity;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.rennonix.paintist.application.MainApplication;
import com.welvelix.common.ui.view.CustomTabLayout;

import java.util.concurrent.TimeUnit;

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
public class StartTest {

    /** Lets up to 15 s pass on the main looper until the activity starts another one. */
    public static Intent nextStarted(Activity activity) {
        for (int second = 0; second < 15; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void landingMovesOnToHomeWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();

        Intent main = nextStarted(landing);
        assertNotNull("landing starts the home screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        CustomTabLayout tabs = home.findViewById(R.id.tl_titles);
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void bonusLinkForAnUnknownPictureShowsTheErrorToast() throws Exception {
        ContentServer server = new ContentServer();
        System.setProperty("paintist.api.base", server.start(0));
        try {
            AppPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?linktype=bonus&picid=9999"));
            LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, link).setup().get();
            Intent main = nextStarted(landing);
            assertEquals("action_jump_facebook_bonus", main.getAction());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // The answer without the picture is told on the main thread, the request's thread lives on
            waitFor(() -> home.getString(R.string.data_exception).equals(HomeScreen.lastToast()));
            assertNotNull(HomeScreen.shown(home, "FacebookBonusDialogFragment"));
        } finally {
            System.clearProperty("paintist.api.base");
            server.stop();
        }
    }

    @Test
    public void firstRunAsksForConsentAndAcceptingIsRemembered() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent consent = shadowOf(home).getNextStartedActivity();
        assertEquals(AcceptPolicyActivity.class.getName(), consent.getComponent().getClassName());

        AcceptPolicyActivity policy = Robolectric.buildActivity(AcceptPolicyActivity.class, consent).setup().get();
        policy.findViewById(R.id.tv_accept_policy_accept).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppPrefs.isPolicyAccepted(policy));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertTrue(next == null || !AcceptPolicyActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
