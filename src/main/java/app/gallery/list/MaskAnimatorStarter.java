/*
 * Runs the guide's fade and progress animators together on the owner's shared hide animator set.
 */
package app.gallery.list;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public final class MaskAnimatorStarter implements Runnable {
    public final NoviceGuideFragment owner;
    public final ObjectAnimator fadeAnimator;
    public final ValueAnimator progressAnimator;

    public MaskAnimatorStarter(NoviceGuideFragment owner, ObjectAnimator fadeAnimator, ValueAnimator progressAnimator) {
        this.owner = owner;
        this.fadeAnimator = fadeAnimator;
        this.progressAnimator = progressAnimator;
    }

    @Override
    public final void run() {
        // Both animators are registered to play together, so they start at the same moment when
        // the set starts on the next line.
        owner.hideAnimatorSet.playTogether(fadeAnimator, progressAnimator);
        owner.hideAnimatorSet.start();
    }
}
