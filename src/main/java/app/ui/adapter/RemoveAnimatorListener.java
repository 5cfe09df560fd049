/*
 * Follows one remove animation run by ChallengeItemAnimator. It reports the start, and on end
 * detaches itself, restores full opacity, reports the finish, removes the holder from
 * removeAnimations, and lets the animator check whether all animations are done.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    
    public final ChallengeItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;
    
    public RemoveAnimatorListener(ChallengeItemAnimator owner, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // Detached so the view's reused ViewPropertyAnimator does not call this listener on a
        // later animation.
        this.animator.setListener(null);
        // The view faded out during removal; opacity is restored so a recycled holder is visible
        // when reused.
        this.view.setAlpha(1.0F);
        owner.dispatchRemoveFinished(holder);
        owner.removeAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        owner.dispatchRemoveStarting(holder);
    }
}
