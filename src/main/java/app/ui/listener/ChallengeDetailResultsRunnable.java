/*
 * Shows the challenge detail state container with the loading indicators hidden and the refresh
 * prompt visible. It is the reverse of the view changes made by ChallengeDetailClickListener.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailResultsRunnable implements Runnable {
    public final ChallengeDetailActivity activity;

    public ChallengeDetailResultsRunnable(final ChallengeDetailActivity challengeDetailActivity) {
        this.activity = challengeDetailActivity;
    }

    @Override
    public final void run() {
        final ChallengeDetailActivity activity = this.activity;
        // The inner views are changed only while the container exists; if the container is null,
        // nothing is touched.
        if (activity.stateContainer != null) {
            activity.stateContainer.setVisibility(View.VISIBLE);
            if (activity.loadingProgress != null) {
                activity.loadingProgress.setVisibility(View.GONE);
            }
            if (activity.loadingText != null) {
                activity.loadingText.setVisibility(View.GONE);
            }
            if (activity.refreshText != null) {
                activity.refreshText.setVisibility(View.VISIBLE);
            }
        }
    }
}
