/*
 * Slides the unfinished-picture card in from the right on MainActivity. The container is made
 * visible, then animated on translationX from its own width to 0 over 600 ms with overshoot. When
 * the animation ends, a MainDeferredTask is posted on the container after a delay read from remote
 * config.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.common.config.RemoteConfig;

/** 首次未完成图片卡右滑入场：显示容器 + 动画 + 延迟执行后续任务 */
public class FirstUnfinishedSlideRunnable implements Runnable {
  public final MainActivity mainActivity;

  public FirstUnfinishedSlideRunnable(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void run() {
    MainActivity mainActivity = this.mainActivity;
    mainActivity.unfinishedPictureContainer.setVisibility(View.VISIBLE);
    // Starting at the container's width puts it one full width to the right of its resting place.
    // If it has not been measured yet, the width is 0 and it appears without sliding.
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(
            mainActivity.unfinishedPictureContainer,
            "translationX",
            mainActivity.unfinishedPictureContainer.getWidth(),
            0.0f);
    animator.setInterpolator(new OvershootInterpolator());
    animator.setDuration(600L);
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            MainActivity mainActivity = FirstUnfinishedSlideRunnable.this.mainActivity;
            // Guards against the container being null by the time the animation ends.
            if (mainActivity.unfinishedPictureContainer == null) {
              return;
            }
            // The config value is in seconds with a default of 5, so the default delay is 5 * 1000
            // = 5000 ms.
            mainActivity.unfinishedPictureContainer.postDelayed(
                new MainDeferredTask(mainActivity),
                RemoteConfig.getInstance().getLong("app_HideFirstUnfinishedPictureDelay", 5L)
                    * 1000L);
          }
        });
    animator.start();
  }
}
