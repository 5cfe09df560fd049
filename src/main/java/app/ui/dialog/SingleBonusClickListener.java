/*
 * Handles the single-bonus button of AddPointsRewardDialog: it logs the click, grants the tip
 * reward with false and closes the dialog.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;

public final class SingleBonusClickListener implements View.OnClickListener {
    public final AddPointsRewardDialog dialog;
    public SingleBonusClickListener(AddPointsRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AddPointsRewardDialog dialog = this.dialog;
        AnalyticsManager.getInstance().trackEvent("push_add_point_single_bonus", null);
        dialog.grantTipReward(false);
        dialog.dismissAllowingStateLoss();
    }
}
