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
        // Each view is null-checked on its own. 0 is View.VISIBLE and 8 is View.GONE, so this
        // shows the loading state and hides retry.
        if (activity.loadingProgressBar != null) {
            activity.loadingProgressBar.setVisibility(0);
        }
        if (activity.loadingTextView != null) {
            activity.loadingTextView.setVisibility(0);
        }
        if (activity.retryTextView != null) {
            activity.retryTextView.setVisibility(8);
        }
        // The reload uses the activity's current challengeId.
        activity.getPresenter().loadChallenge(activity.challengeId);
    }
}
