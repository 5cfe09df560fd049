/*
 * Slides a guide view up into place in the color-fill screen. translationY starts at the display
 * height minus the view's top and eases to 0 over 800 ms with acceleration. The end of the
 * animation is handed to ColorFillGuideAnimListener.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/** 滑动入场动画：视图从底部滑入 */
public final class SlideInRunnable implements Runnable {
  public final ColorFillActivity activity;
  public final View view;

  public SlideInRunnable(ColorFillActivity activity, View guideView) {
    this.activity = activity;
    this.view = guideView;
  }

  @Override
  public final void run() {
    ColorFillActivity activity = this.activity;
    View view = this.view;

    // Example: a 2000 px tall display and a view whose top is at 1500 gives a start offset of 500.
    // The view must already be laid out for getTop to be meaningful.
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(
            view,
            "translationY",
            activity.getResources().getDisplayMetrics().heightPixels - view.getTop(),
            0.0f);
    animator.setDuration(800L);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.addListener(new ColorFillGuideAnimListener(activity, view));
    animator.start();
  }
}
