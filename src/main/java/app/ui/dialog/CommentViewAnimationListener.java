/*
 * Animator update listener that copies the animator's "alpha" and "translationY" values onto the
 * fragment's continue container. It also copies them onto the download container when layoutMode
 * is 5, so both panels fade and slide together.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;

public final class CommentViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FinishArtShowDialogFragment fragment;

    public CommentViewAnimationListener(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FinishArtShowDialogFragment finishArtShowDialogFragment = this.fragment;
        if (finishArtShowDialogFragment.continueContainer != null) {
            // The animator must define both named properties, because getAnimatedValue returns
            // null for an unknown name and unboxing that null here would throw.
            finishArtShowDialogFragment.continueContainer.setAlpha((Float) valueAnimator.getAnimatedValue("alpha"));
            finishArtShowDialogFragment.continueContainer.setTranslationY((Float) valueAnimator.getAnimatedValue("translationY"));
        }
        if (finishArtShowDialogFragment.layoutMode == 5) {
            if (finishArtShowDialogFragment.downloadContainer != null) {
                finishArtShowDialogFragment.downloadContainer.setAlpha((Float) valueAnimator.getAnimatedValue("alpha"));
                finishArtShowDialogFragment.downloadContainer.setTranslationY((Float) valueAnimator.getAnimatedValue("translationY"));
            }
        }
    }
}
