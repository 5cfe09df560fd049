/*
 * After a hint animation ends, schedules message 4 on the activity's handler 5 s later, creating
 * that handler on first use.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/** 提示动画监听：动画结束后 5 秒向 Handler 发送消息 4 */
public class HintAnimationListener extends AnimatorListenerAdapter {
  public final ColorFillActivity activity;

  public HintAnimationListener(ColorFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    ColorFillActivity activity = this.activity;
    if (activity.mainHandler == null) {
      activity.mainHandler = new ColorFillActivity.MessageHandler(this.activity);
    } else {
      // Pending message 4 is removed first so only one stays scheduled. Repeated animation ends
      // restart the 5 s wait rather than stacking messages.
      activity.mainHandler.removeMessages(4);
    }
    this.activity.mainHandler.sendEmptyMessageDelayed(4, 5000L);
  }
}
