/*
 * Waits two seconds after an animation ends, then runs ColorFillHideAnimTask on the colouring
 * screen's main-thread handler.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 动画结束后延时执行后续任务的适配器
 */
public class ColorFillAnimationEndAdapter extends AnimatorListenerAdapter {

    public final ColorFillActivity activity;

    public ColorFillAnimationEndAdapter(ColorFillActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // The task receives this adapter, not the activity, and reaches the activity through the
        // public activity field; the delay is 2000 ms.
        activity.mainHandler.postDelayed(new ColorFillHideAnimTask(this), 2000);
    }
}
