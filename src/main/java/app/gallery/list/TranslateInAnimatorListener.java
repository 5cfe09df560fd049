/*
 * Chains a second animation: when the first one ends, the fragment's content container waits 2
 * seconds, then slides over 300 ms from startOffset back to its resting position.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class TranslateInAnimatorListener extends AnimatorListenerAdapter {

    public final GalleryListFragment fragment;
    public final int startOffset;

    public TranslateInAnimatorListener(GalleryListFragment fragment, int startOffset) {
        this.fragment = fragment;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View contentView = this.fragment.contentContainer;
        if (contentView == null) {
            return;
        }
        // For example, a startOffset of 120 moves translationY from 120 to 0 pixels.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", (float) this.startOffset, 0.0f).setDuration(300L);
        animator.setStartDelay(2000L);
        animator.start();
    }
}
