/*
 * Watches the progress ring animation on the colouring screen. At start it may begin an unlock
 * task on a separate thread, and at end it removes the animation view.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.asset.loader.PictureUnlockCache;
import app.main.task.ExecutorHolder;
import app.main.task.RunnableTask;
import app.prefs.AppPrefs;
import app.common.Logger2;

/**
 * 一个进度圆环动画监听器
 */
public class ColorFillAnimatorListener implements Animator.AnimatorListener {

    public final LottieAnimationView animationView;

    public final ColorFillActivity activity;

    public ColorFillAnimatorListener(ColorFillActivity activity, LottieAnimationView animationView) {
        this.activity = activity;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ColorFillActivity activity = this.activity;
        // The preference check decides per start whether the task runs at all; when it does,
        // RunnableTask gets its own Thread, keeping that work off the thread delivering animator
        // callbacks.
        if (AppPrefs.shouldStartUnlockTask(activity)) {
            PictureUnlockCache.getInstance();
            Logger2 logger = ExecutorHolder.logger;
            new Thread(new RunnableTask()).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE also releases the view's layout space once the ring has
        // played.
        animationView.setVisibility(View.GONE);
    }

    /**
     * Cancelling leaves the view as it is; only a normal end hides it.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
