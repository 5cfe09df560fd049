/*
 * Click handler for the close control of the color fill screen's gift dialog. It still opens the
 * single reward dialog for one paint bucket (third argument false) and logs a
 * "close_reach_reward_progress" analytics event. Then it dismisses the gift dialog.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class CloseRewardClickListener implements View.OnClickListener {
    public final ColorFillActivity.GiftDialogFragment dialog;
    public final ColorFillActivity activity;

    public CloseRewardClickListener(ColorFillActivity.GiftDialogFragment dialog, ColorFillActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ColorFillActivity.GiftDialogFragment dialog = this.dialog;
        ColorFillActivity activity = this.activity;
        activity.showSingleRewardDialog("paint_bucket", 1, false);
        AnalyticsManager.getInstance().trackEvent("close_reach_reward_progress", null);
        // Dismissal comes last, after the reward dialog has been requested.
        dialog.dismiss();
    }
}
