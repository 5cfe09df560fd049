/*
 * Follows one add animation run by ChallengeItemAnimator. It reports the start, restores full
 * opacity if cancelled, and on end detaches itself, reports the finish, drops the holder from
 * addAnimations and asks the animator to check whether every running animation is done.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimatorListener extends AnimatorListenerAdapter {
    
    public final ChallengeItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;
    
    public AddAnimatorListener(ChallengeItemAnimator owner, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchAddStarting(holder);
    }
    
    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled fade-in would leave the view partly transparent. The end callback that
        // follows a cancel does the bookkeeping.
        view.setAlpha(1.0F);
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // The view's ViewPropertyAnimator is reused, so clearing the listener keeps this one from
        // firing on the view's next animation.
        this.animator.setListener(null);
        owner.dispatchAddFinished(holder);
        owner.addAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
