/*
 * Animation listener that scales the image area by the animator's Float value and shifts views
 * upward in proportion to how far the scale has dropped below 1. With startOffset 200 and scale
 * 0.8, partOffset is 40: the image rises 20, the hint, bottom area and download layout rise 40,
 * and the recommend list rises 40 plus extraOffset. Nothing moves when the image area is null, and
 * other views are skipped when they are null.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FinishArtShowDialogFragment scaleTarget;
    public final int startOffset;
    public final int extraOffset;

    public ScaleUpdateListener(FinishArtShowDialogFragment scaleTarget, int startOffset, int extraOffset) {
        this.scaleTarget = scaleTarget;
        this.startOffset = startOffset;
        this.extraOffset = extraOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FinishArtShowDialogFragment scaleTarget = this.scaleTarget;
        int startOffset = this.startOffset;
        int extraOffset = this.extraOffset;
        if (scaleTarget.imageArea == null) {
            return;
        }

        float scaleFactor = (Float) valueAnimator.getAnimatedValue();
        scaleTarget.imageArea.setScaleX(scaleFactor);
        scaleTarget.imageArea.setScaleY(scaleFactor);
        int partOffset = (int) ((1 - scaleFactor) * startOffset);

        scaleTarget.imageArea.setTranslationY(-(partOffset * 0.5f));
        if (scaleTarget.hintText != null) {
            scaleTarget.hintText.setTranslationY(-partOffset);
        }

        if (scaleTarget.bottomArea != null) {
            scaleTarget.bottomArea.setTranslationY(-partOffset);
        }

        if (scaleTarget.downloadLayout != null) {
            scaleTarget.downloadLayout.setTranslationY(-partOffset);
        }

        if (scaleTarget.recommendList != null) {
            scaleTarget.recommendList.setTranslationY(-partOffset - extraOffset);
        }
    }
}
