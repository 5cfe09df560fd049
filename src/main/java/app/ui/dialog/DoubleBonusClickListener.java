/*
 * Handles the double-bonus button of AddPointsRewardDialog: it logs the click to analytics,
 * records an "add_point" reward scene, then starts the dialog's rewarded-video flow with
 * "add_point" as the source.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;
import app.network.api.TrackingManager;

public final class DoubleBonusClickListener implements View.OnClickListener {
    public final AddPointsRewardDialog dialog;
    public DoubleBonusClickListener(AddPointsRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AddPointsRewardDialog dialog = this.dialog;
        AnalyticsManager.getInstance().trackEvent("push_add_point_double_bonus", null);
        TrackingManager.getInstance(dialog.getContext()).trackRewardScene(null, "add_point", "main");
        dialog.onRewardVideoClicked("add_point");
    }
}
