/*
 * Shows each frame of a value animation as text in a view, so the number or other value on screen
 * follows the animation while it runs.
 */
package app.files;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (textView != null) {
            // Joining with an empty string turns any animated value into text, and a null value
            // shows as "null"; a null view just skips the frame.
            textView.setText("" + valueAnimator.getAnimatedValue());
        }
    }

    public AnimatedTextUpdater(TextView textView) {
        this.textView = textView;
    }
}
