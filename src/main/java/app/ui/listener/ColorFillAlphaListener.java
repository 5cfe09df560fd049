/*
 * Animator update listener that drives the zoom guide view's alpha and scale together from one
 * animated float.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillAlphaListener
implements ValueAnimator.AnimatorUpdateListener {
    public final ColorFillActivity activity;

    public ColorFillAlphaListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames are skipped while zoomGuideView is null; otherwise a value of 0.5 makes the view
        // half transparent and half size.
        if (this.activity.zoomGuideView != null) {
            this.activity.zoomGuideView.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
            this.activity.zoomGuideView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
            this.activity.zoomGuideView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
