/*
 * Handles a retry click on the challenge detail screen. It switches the state views back to
 * loading and asks the presenter to fetch the challenge again by its id.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailClickListener implements View.OnClickListener {
    public final ChallengeDetailActivity activity;

    public ChallengeDetailClickListener(final ChallengeDetailActivity challengeDetailActivity) {
        this.activity = challengeDetailActivity;
    }

    @Override
    public final void onClick(final View view) {
        final ChallengeDetailActivity activity = this.activity;
        // setVisibility(0) is View.VISIBLE and setVisibility(8) is View.GONE. Each view is
        // null-checked on its own, so a missing view is skipped without stopping the reload call
        // below.
        if (activity.loadingProgress != null) {
            activity.loadingProgress.setVisibility(0);
        }
        if (activity.loadingText != null) {
            activity.loadingText.setVisibility(0);
        }
        if (activity.refreshText != null) {
            activity.refreshText.setVisibility(8);
        }
        activity.getPresenter().showMessage(activity.challengeId);
    }
}
