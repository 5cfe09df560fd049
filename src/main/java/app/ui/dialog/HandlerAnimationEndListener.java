/*
 * When an animation ends, it schedules an ArtShowFinishRunnable on the host fragment's uiHandler
 * after 700 ms and creates that handler the first time it is needed.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HandlerAnimationEndListener extends AnimatorListenerAdapter {

    public final FinishArtShowDialogFragment host;

    public HandlerAnimationEndListener(FinishArtShowDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Reuse the host's handler, dropping any pending callbacks.
        if (this.host.uiHandler == null) {
            this.host.uiHandler = new FinishArtShowDialogFragment.DelayHandler(null);
        } else {
            // Clearing all pending work first leaves this new runnable as the only scheduled task
            // on the handler.
            this.host.uiHandler.removeCallbacksAndMessages(null);
        }
        this.host.uiHandler.postDelayed(new ArtShowFinishRunnable(this), 700L);
    }
}
