/*
 * Animator update listener that copies the current animated value into the alpha of three views on
 * a FinishArtShowDialogFragment, so they fade together. The three views are the single-receive
 * container, the double-receive container and the double-reward text. Null views are skipped, and
 * the animator must produce Float values because each value is cast to Float.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FinishArtShowDialogFragment fragment;

    public AlphaUpdateListener(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.fragment.singleReceiveContainer;
        if (view != null) {
            view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
        View view2 = this.fragment.doubleReceiveContainer;
        if (view2 != null) {
            view2.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
        TextView textView = this.fragment.doubleRewardText;
        if (textView != null) {
            textView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
