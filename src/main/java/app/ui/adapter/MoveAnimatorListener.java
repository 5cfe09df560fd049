/*
 * Follows one move animation run by ChallengeItemAnimator. It reports the start, and on cancel
 * clears the translation on whichever axis was moving. On end it detaches itself, reports the
 * finish, removes the holder from moveAnimations and lets the animator check whether every
 * animation is done.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class MoveAnimatorListener extends AnimatorListenerAdapter {
    
    public final ChallengeItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    /**
     * Non-zero when the move animates translationX. Only then does cancel reset that axis.
     */
    public final int fromX;
    public final View view;
    /**
     * Non-zero when the move animates translationY. Only then does cancel reset that axis.
     */
    public final int fromY;
    public final ViewPropertyAnimator animator;
    
    public MoveAnimatorListener(ChallengeItemAnimator owner, RecyclerView.ViewHolder holder, int fromX, View view, int fromY, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.fromX = fromX;
        this.view = view;
        this.fromY = fromY;
        this.animator = animator;
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchMoveStarting(holder);
    }
    
    @Override
    public void onAnimationCancel(Animator animator) {
        // Only axes that were animated are reset to 0, so a cancelled move leaves the view at its
        // laid-out position.
        if (fromX != 0) {
            view.setTranslationX(0.0F);
        }
        if (fromY != 0) {
            view.setTranslationY(0.0F);
        }
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener on the reused ViewPropertyAnimator stops it from calling back on
        // the view's next animation.
        this.animator.setListener(null);
        owner.dispatchMoveFinished(holder);
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
