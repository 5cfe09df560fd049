/*
 * Handles a tap on MineFragment's check-in icon. It shows the daily check-in dialog, logs the
 * click to analytics and stores today's date stamp as the day the dialog was shown.
 */
package app.gallery.list;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.ui.dialog.DailyCheckInDialog;

public final class DailySignInClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = mineFragment.getActivity();
        // Looking the dialog up by its tag keeps a second tap from opening another copy while one
        // is showing. The same tag is passed to showDialog, so the lookup finds it.
        if (fragmentActivity != null && fragmentActivity.getSupportFragmentManager().findFragmentByTag("DailySignInDialogFragment") == null) {
            AnalyticsManager.getInstance().trackEvent("show_checkin_click", null);
            DailyCheckInDialog dailyCheckInDialog = new DailyCheckInDialog();
            dailyCheckInDialog.pendingTask = null;
            dailyCheckInDialog.showDialog(fragmentActivity, "DailySignInDialogFragment");
            UserProfile.setShowDailyCheckInDate(fragmentActivity, AppUtils.getDateStamp(System.currentTimeMillis()));
        }
    }

    public final MineFragment mineFragment;

    public DailySignInClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
}
