/*
 * Click handler for the push reward dialog's single-bonus button: it logs an analytics event,
 * grants the reward with false, and dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;

/**
 * Push奖励对话框中领取单次奖励
 */
public final class PushBonusClickListener implements View.OnClickListener {
    public final AddPointsRewardDialog dialog;

    public PushBonusClickListener(AddPointsRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
        // activity has saved its state.
        AddPointsRewardDialog dialog = this.dialog;
        // 事件统计
        AnalyticsManager.getInstance().trackEvent("push_add_point_single_bonus", null);
        // 领取奖励
        dialog.grantTipReward(false);
        // 关闭对话框
        dialog.dismissAllowingStateLoss();
    }
}
