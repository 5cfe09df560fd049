/*
 * Sets the video fragment's play button GONE once its fade-out ends, so the invisible button stops
 * taking layout space and taps.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class VideoFadeOutListener extends AnimatorListenerAdapter {

    public final NoviceVideoFragment fragment;

    public VideoFadeOutListener(NoviceVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The button field is null until the view is bound.
        if (fragment.playButton != null) {
            fragment.playButton.setVisibility(View.GONE);
        }
    }

}
