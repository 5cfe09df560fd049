/*
 * Sets the video fragment's mask GONE once its fade to transparent ends, so it no longer takes
 * part in layout or drawing.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class VideoMaskHideListener extends AnimatorListenerAdapter {

    public final NoviceVideoFragment fragment;

    public VideoMaskHideListener(NoviceVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The mask field is null until the view is bound.
        if (fragment.maskView != null) {
            fragment.maskView.setVisibility(View.GONE);
        }
    }
}
