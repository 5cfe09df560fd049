/*
 * Turns on the activity's reward-ad flag, then shows the tip ball only when the activity reports
 * it is eligible.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/** 延迟启动：设置标记并在满足条件时显示提示球 */
public final class DelayedStartRunnable implements Runnable {
  public final ColorFillActivity activity;

  public DelayedStartRunnable(ColorFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ColorFillActivity activity = this.activity;
    activity.rewardAdEnabled = true;
    if (activity.isTipBallEligible()) {
      // The shown flag is set before showTipBall runs. The reward-ad flag above is set even when
      // the ball is not shown.
      activity.tipBallShown = true;
      activity.showTipBall();
    }
  }
}
