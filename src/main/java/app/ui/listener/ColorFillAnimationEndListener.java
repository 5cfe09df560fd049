/*
 * Connects the end of an animator to ColorFillActivity: when the animation it is attached to
 * finishes, the activity updates its gift animation.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Only onAnimationEnd is overridden, so the start, cancel and repeat callbacks keep the adapter's
 * empty bodies. Android also calls onAnimationEnd after a cancel, so the gift update runs for
 * cancelled animations too.
 */
public class ColorFillAnimationEndListener extends AnimatorListenerAdapter {
    // 声明一个final类型的ColorFillActivity对象
    public final ColorFillActivity activity;

    // 构造函数，传入ColorFillActivity对象
    public ColorFillAnimationEndListener(ColorFillActivity activity) {
        // 将传入的ColorFillActivity对象赋值给本地变量
        this.activity = activity;
    }

    // 重写父类的onAnimationEnd方法
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // 调用父类的onAnimationEnd方法
        super.onAnimationEnd(animator);
        // 调用ColorFillActivity对象的updateGiftAnimation方法
        this.activity.updateGiftAnimation();
    }
}
