/*
 * Handles the watch-video button of the daily reward dialog: it reports the picture id to
 * analytics, then, if the dialog still has an activity, unlocks the picture and opens the fill
 * screen for it before dismissing the dialog.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.util.MessageHelper;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class DailyRewardWatchClickListener implements View.OnClickListener {

    public final DailyRewardDialog dialog;

    public DailyRewardWatchClickListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reported before the activity check, so the event is logged even when no reward follows.
        MessageHelper.reportFillInfoId(dialog.colorFillInfo, AnalyticsManager.getInstance(), "daily_reward_dialog_got");
        FragmentActivity activity = dialog.getActivity();
        // A detached dialog skips both the unlock and the launch, but is still dismissed below.
        if (activity != null) {
            DailyRewardDialog.grantReward(dialog, activity);
            // start fill activity
            ColorFillActivity.launch(activity, dialog.colorFillInfo, false, "daily_top");
        }
        dialog.dismiss();
    }
}
