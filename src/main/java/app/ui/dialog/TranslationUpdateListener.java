/*
 * An animator update listener for FinishArtShowDialogFragment. On every frame it applies the
 * animator's current value as the vertical translation of the single and double receive containers
 * and the double-reward text, so all three move together.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FinishArtShowDialogFragment host;

    public TranslationUpdateListener(FinishArtShowDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View singleContainer = this.host.singleReceiveContainer;
        if (singleContainer != null) {
            // The animated value is cast to Float, so the animator must produce floats; an
            // int-valued animator would throw ClassCastException here. Each view that is null is
            // skipped.
            singleContainer.setTranslationY((Float) valueAnimator.getAnimatedValue());
        }

        View doubleContainer = this.host.doubleReceiveContainer;
        if (doubleContainer != null) {
            doubleContainer.setTranslationY((Float) valueAnimator.getAnimatedValue());
        }

        TextView doubleText = this.host.doubleRewardText;
        if (doubleText != null) {
            doubleText.setTranslationY((Float) valueAnimator.getAnimatedValue());
        }
    }
}
