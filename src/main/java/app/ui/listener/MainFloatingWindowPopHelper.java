/*
 * Pop page callback for the floating window permission prompt: canShow logs the launch count and
 * leaves the decision to the main activity, and show asks that activity to display the permission
 * dialog.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.prefs.AppPrefs;

public class MainFloatingWindowPopHelper implements PopPageHelper.PopPageCallback {
    public final MainActivity activity;

    public MainFloatingWindowPopHelper(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        // The launch count is only logged; it does not affect the result.
        int launcherTookTimes = AppPrefs.getLaunchTimes(activity);
        MainActivity.LOG.info("launcherTime check for FloatingWindow, launcherTime: " + launcherTookTimes, null);
        boolean canShow = this.activity.shouldRequestFloatingPermission();
        MainActivity.LOG.info("lFloatingWindowDialogPop, canShow: " + canShow, null);
        return canShow;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        MainActivity.LOG.info("showFloatingWindowPermissionDialog",null);
        this.activity.showFloatingPermissionDialog(activity);
    }
}
