/*
 * Reveals the novice guide's next container by making it visible and running a 300 ms fade from
 * fully transparent to opaque. At the same time the container slides up 100 pixels into place.
 * Nothing happens if the container is null.
 */
package app.ui.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

public final class NoviceGuideAnimRunnable implements Runnable {

    public final NoviceGuideActivity activity;

    public NoviceGuideAnimRunnable(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NoviceGuideActivity activity = this.activity;
        if (activity.nextContainer != null) {
            // Visibility is set before animating so the fade can be seen; alpha starts at 0, so
            // there is no flash.
            activity.nextContainer.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.nextContainer, "alpha",
                    0.0f, 1.0f);
            // translationY from 100 to 0 starts the container 100 pixels below its layout position
            // and ends it in place.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.nextContainer, "translationY",
                    100f, 0f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.playTogether(animator, animator2);
            set.start();
        }
    }
}
