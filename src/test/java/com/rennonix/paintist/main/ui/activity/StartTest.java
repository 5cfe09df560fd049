/*
 * Covers the app's entry paths: the landing screen handing over to the home screen, an outside
 * bonus link routed through landing into the bonus dialog, and the first-run consent screen.
 * nextStarted, which other tests share, advances the main looper one second at a time until the
 * activity has started something. The bonus test runs a ContentServer on a free port and points
 * the app at it through the paintist.api.base property, undoing both in finally whatever the
 * outcome.
 */
package com.rennonix.paintist.main.ui.activity;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import app.ui.dialog.FacebookRewardDialog;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Lets up to 15 s pass on the main looper until the activity starts another one. */
    public static Intent nextStarted(Activity activity) {
        // At most 15 rounds of one second each; returns the first intent started, or null if none
        // starts in that time, and any later intents stay queued.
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
        // Guards that the runner created the app's own MainApplication rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();

        Intent main = nextStarted(landing);
        assertNotNull("landing starts the home screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The home screen is built from landing's own intent, so anything landing put into it
        // reaches MainActivity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling lets work posted during setup finish before the tabs are counted.
        ShadowLooper.idleMainLooper();
        CustomTabLayout tabs = home.findViewById(R.id.tl_titles);
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void bonusLinkFromOutsideOpensTheBonusDialogForItsPicture() throws Exception {
        ContentServer server = new ContentServer();
        // start(0) binds a free port, and the string it returns becomes the API base.
        System.setProperty("paintist.api.base", server.start(0));
        try {
            AppPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("paintist://open.app.ace?linktype=bonus&picid=1002"))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            // Resolving through the package manager checks that the manifest's intent filter
            // routes the link to LandingActivity instead of assuming it.
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
            assertEquals(LandingActivity.class.getName(), target.activityInfo.name);
            // Setting the resolved component makes the intent explicit, as it would be once the
            // system has chosen the target.
            link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, link).setup().get();
            Intent main = nextStarted(landing);
            // For linktype=bonus, landing gives the home intent this action.
            assertEquals("action_jump_facebook_bonus", main.getAction());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // The dialog is looked up by its fragment tag.
            FacebookRewardDialog bonus = (FacebookRewardDialog) HomeScreen.shown(home, "FacebookBonusDialogFragment");
            // The picture's answer arrives on the request's thread
            waitFor(() -> bonus.colorFill != null);
            // picid=1002 from the link reaches the dialog as its picId.
            assertEquals("1002", bonus.picId);
        } finally {
            System.clearProperty("paintist.api.base");
            server.stop();
        }
    }

    @Test
    public void firstRunAsksForConsentAndAcceptingIsRemembered() {
        // Prefs start empty in each test, so the policy isn't accepted yet and the first thing
        // home starts is the consent screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent consent = shadowOf(home).getNextStartedActivity();
        assertEquals(AcceptPolicyActivity.class.getName(), consent.getComponent().getClassName());

        AcceptPolicyActivity policy = Robolectric.buildActivity(AcceptPolicyActivity.class, consent).setup().get();
        policy.findViewById(R.id.tv_accept_policy_accept).performClick();
        // Idling flushes main-thread work queued by the click before the flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(AppPrefs.isPolicyAccepted(policy));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        // Only the first intent the second home screen starts is checked; it may be another screen
        // or nothing at all, and only a consent launch fails the test.
        assertTrue(next == null || !AcceptPolicyActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
