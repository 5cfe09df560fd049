/*
 * Applies each animated float from the animator as both the X and Y scale of the dialog's continue
 * container, and skips frames while that container is null.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FinishArtShowDialogFragment fragment;

    public ScaleAnimatorListener(FinishArtShowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        FinishArtShowDialogFragment owner = this.fragment;
        if (owner.continueContainer != null) {
            // getAnimatedValue returns an Object; the Float cast needs an animator built from
            // floats.
            float scale = ((Float) anim.getAnimatedValue());
            owner.continueContainer.setScaleX(scale);
            owner.continueContainer.setScaleY(scale);
        }
    }
}
