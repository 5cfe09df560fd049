/*
 * Animator listener that copies each animated Float value to the view's rotation in degrees, so
 * the animator must produce Float values.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.view.View;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public RotationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
