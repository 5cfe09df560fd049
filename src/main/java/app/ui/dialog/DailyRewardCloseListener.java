/*
 * Close-button handler for DailyRewardDialog. It reports the close event with the dialog's fill
 * info. While the dialog is still attached to an activity, it then shows a toast and grants the
 * reward through DailyRewardDialog.grantReward before dismissing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.analytics2.AnalyticsManager;
import app.util.MessageHelper;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DailyRewardCloseListener implements View.OnClickListener {

    public final DailyRewardDialog dialog;

    public DailyRewardCloseListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final AnalyticsManager manager = AnalyticsManager.getInstance();
        MessageHelper.reportFillInfoId(dialog.colorFillInfo, manager, "daily_reward_dialog_close");

        final Activity activity = dialog.getActivity();
        if (activity != null) {
            final String message = activity.getString(R.string.toast_msg_daily_reward);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

            DailyRewardDialog.grantReward(dialog, activity);
        }

        // Dismisses even when detached, in which case no toast is shown and no reward is granted.
        dialog.dismiss();
    }
}
