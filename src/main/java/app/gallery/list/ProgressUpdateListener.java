/*
 * Copies each animated value of the mask's progress animator into its progress bar.
 */
package app.gallery.list;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final NoviceGuideMaskFragment fragment;

    public ProgressUpdateListener(NoviceGuideMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds only for an int animator such as the mask's ofInt(0, 100).
        int value = (int) animation.getAnimatedValue();
        fragment.progressBar.setProgress(value);
    }
}
