/*
 * When the mask's progress animation ends, this waits 300 ms on the fragment's handler and then
 * runs a MaskDismissTask.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class MaskAnimatorListener extends AnimatorListenerAdapter {

    public final NoviceGuideMaskFragment fragment;

    public MaskAnimatorListener(NoviceGuideMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The handler is created on demand because the mask fragment's onDestroyView removes its
        // callbacks and sets it to null.
        if (fragment.handler == null) {
            fragment.handler = new NoviceGuideMaskFragment.NoviceMaskHandler();
        }
        fragment.handler.postDelayed(new MaskDismissTask(this), 300);
    }

}
