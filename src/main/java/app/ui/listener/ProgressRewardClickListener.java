/*
 * Click handler for the gift dialog's reward-progress action in the color fill screen. It opens
 * the single reward dialog for one paint bucket (third argument false) and logs a
 * "click_single_reward_progress" analytics event. Then it dismisses the gift dialog.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ProgressRewardClickListener implements View.OnClickListener {
    public final ColorFillActivity.GiftDialogFragment dialog;
    public final ColorFillActivity activity;

    public ProgressRewardClickListener(ColorFillActivity.GiftDialogFragment dialog, ColorFillActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ColorFillActivity.GiftDialogFragment dialog = this.dialog;
        ColorFillActivity activity = this.activity;
        activity.showSingleRewardDialog("paint_bucket", 1, false);
        AnalyticsManager.getInstance().trackEvent("click_single_reward_progress", null);
        // The gift dialog is dismissed only after the reward dialog has been requested.
        dialog.dismiss();
    }
}
