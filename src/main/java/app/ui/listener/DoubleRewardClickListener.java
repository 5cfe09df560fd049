/*
 * Handles the gift dialog's double-reward button. When an activity is present, it marks a bucket
 * as pending, copies the current session progress into exitProgress, and logs the action both
 * locally and to analytics. It then dismisses the dialog in every case.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.analytics2.AnalyticsManager;

/** 双倍奖励点击：记录进度、上报事件并关闭对话框 */
public final class DoubleRewardClickListener implements View.OnClickListener {
  public final ColorFillActivity.GiftDialogFragment dialog;
  public final ColorFillActivity activity;

  public DoubleRewardClickListener(
      ColorFillActivity.GiftDialogFragment dialog, ColorFillActivity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ColorFillActivity.GiftDialogFragment dialog = this.dialog;
    ColorFillActivity activity = this.activity;

    if (activity != null) {
      activity.doubleBucketPending = true;
      activity.exitProgress = activity.getSessionProgress();
      activity.trackAction("progress gift one more");
      AnalyticsManager.getInstance().trackEvent("click_double_reward_progress", null);
    }
    // Reached even when the activity is null, so the dialog always closes on click.
    dialog.dismiss();
  }
}
