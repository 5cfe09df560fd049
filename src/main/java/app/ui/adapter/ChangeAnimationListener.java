/*
 * Keeps a RecyclerView item animator informed about one change animation. On start it reports the
 * change as starting; on end it resets the view, reports the change finished and drops the holder
 * from the animator's running set.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeAnimationListener extends AnimatorListenerAdapter {

    public final ChallengeItemAnimator itemAnimator;

    public final ChallengeItemAnimator.ChangeInfo changeInfo;

    public final ViewPropertyAnimator animation;

    public final View view;

    public ChangeAnimationListener(ChallengeItemAnimator itemAnimator,
            ChallengeItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator animation, View view) {
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A view keeps a single property animator, so the listener is cleared to stop later
        // animations on this view from calling back here.
        this.animation.setListener((Animator.AnimatorListener) null);
        // Alpha 1 and zero translation put the view back at rest, since a recycled view would
        // otherwise keep the animation's final offsets.
        this.view.setAlpha(1.0f);
        this.view.setTranslationX(0.0f);
        this.view.setTranslationY(0.0f);
        this.itemAnimator.dispatchChangeFinished(this.changeInfo.newHolder, false);
        // Removed before dispatchFinishedWhenDone so that check no longer counts this change as
        // running.
        this.itemAnimator.changeAnimations.remove(this.changeInfo.newHolder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchChangeStarting(this.changeInfo.newHolder, false);
    }
}
