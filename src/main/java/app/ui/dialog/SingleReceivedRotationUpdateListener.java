/*
 * Animator update listener that rotates the single-received dialog's image to each animated value
 * and does nothing when it was given no image.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class SingleReceivedRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppCompatImageView imageView;

    public SingleReceivedRotationUpdateListener(AppCompatImageView appCompatImageView) {
        this.imageView = appCompatImageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ImageView imageView2 = this.imageView;
        int i = SingleReceivedDialog.NONE;
        if (imageView2 != null) {
            // The animated value must be a Float, as ValueAnimator.ofFloat produces; another type
            // throws ClassCastException.
            imageView2.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
