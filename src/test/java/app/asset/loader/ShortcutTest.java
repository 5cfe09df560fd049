/*
 * Checks the first home screen after the policy is accepted: one pinned shortcut to
 * LandingActivity is requested, the request is remembered, and the floating window permission
 * dialog is shown.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
    @Test
    public void firstHomeScreenRequestsOnePinnedShortcutToLanding() {
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so its setup sees the policy as accepted.
        AppPrefs.setPolicyAccepted(app, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work queued on the main looper during setup run before the checks.
        ShadowLooper.idleMainLooper();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(LandingActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        // A new ShortcutCreator still answers false, so the request is remembered outside the
        // activity's own creator.
        assertFalse("asked once", new ShortcutCreator(home).shouldAddShortcut());
        // The first home screen also asks for the floating window
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("FloatingWindowPermissionDialogFragment"));
    }
}
