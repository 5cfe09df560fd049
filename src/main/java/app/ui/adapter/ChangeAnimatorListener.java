/*
 * Follows the animation of the outgoing holder in a ChallengeItemAnimator change. Start and finish
 * are reported with the old-item flag true. On end it resets the view's alpha and translation,
 * removes the old holder from changeAnimations, and lets the animator check whether all animations
 * have ended.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeAnimatorListener extends AnimatorListenerAdapter {
    
    public final ChallengeItemAnimator owner;
    public final ChallengeItemAnimator.ChangeInfo item;
    public final ViewPropertyAnimator animator;
    public final View view;
    
    public ChangeAnimatorListener(ChallengeItemAnimator owner, ChallengeItemAnimator.ChangeInfo item, ViewPropertyAnimator animator, View view) {
        this.owner = owner;
        this.item = item;
        this.animator = animator;
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchChangeStarting(item.oldHolder, true);
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // Detached before the bookkeeping so a later animation on the same view's reused animator
        // does not call back into this change.
        this.animator.setListener(null);
        // The old view can be recycled, so any fade or offset left from the change is cleared
        // here.
        this.view.setAlpha(1.0F);
        this.view.setTranslationX(0.0F);
        this.view.setTranslationY(0.0F);
        owner.dispatchChangeFinished(item.oldHolder, true);
        owner.changeAnimations.remove(item.oldHolder);
        owner.dispatchFinishedWhenDone();
    }
}
