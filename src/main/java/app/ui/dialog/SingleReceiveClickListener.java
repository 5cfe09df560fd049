/*
 * Single-reward button of the add-points dialog. It logs the push_add_point_single_bonus event,
 * calls grantTipReward with false and then dismisses the dialog, allowing state loss.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;

public final class SingleReceiveClickListener implements View.OnClickListener {

    public final AddPointsRewardDialog dialog;

    public SingleReceiveClickListener(AddPointsRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AddPointsRewardDialog dialog = this.dialog;

        AnalyticsManager.getInstance().trackEvent("push_add_point_single_bonus", null);
        dialog.grantTipReward(false);
        dialog.dismissAllowingStateLoss();
    }
}
