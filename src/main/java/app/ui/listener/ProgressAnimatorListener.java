/*
 * Watches a repeating reward-progress animation. On a repeat when the reward view's progress
 * equals its maximum, it stops the animation and shows the reward bubble one second later. The
 * other callbacks are empty.
 */
package app.ui.listener;

import android.animation.Animator;
import android.os.Handler;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;
    public ProgressAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (activity.rewardAdView.getProgress() == activity.rewardAdView.getMax()) {
            // The animation is cancelled only while still running, so later repeats do not reach
            // this check again.
            if (animation.isRunning()) {
                animation.cancel();
            }
            // A new Handler() is bound to the calling thread's looper, so the bubble appears on
            // that same thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.showRewardBubble();
                }
            }, 1000L);
        }
    }
}
