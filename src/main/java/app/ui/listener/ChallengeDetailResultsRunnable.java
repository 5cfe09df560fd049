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
        // Nothing changes without errorLayout. Otherwise the error layout and retry are shown and
        // the loading views hidden, which reverses ChallengeDetailClickListener.
        if (activity.errorLayout != null) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            if (activity.loadingProgressBar != null) {
                activity.loadingProgressBar.setVisibility(View.GONE);
            }
            if (activity.loadingTextView != null) {
                activity.loadingTextView.setVisibility(View.GONE);
            }
            if (activity.retryTextView != null) {
                activity.retryTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
