package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailScrollRunnable implements Runnable {
    public final ChallengeDetailActivity activity;

    public ChallengeDetailScrollRunnable(final ChallengeDetailActivity challengeDetailActivity) {
        this.activity = challengeDetailActivity;
    }

    @Override
    public final void run() {
        final ChallengeDetailActivity activity = this.activity;
        // Both lists must exist, and they scroll to the same position so they stay in step.
        if (activity.levelRecyclerView != null && activity.levelDetailRecyclerView != null) {
            activity.levelRecyclerView.scrollToPosition(activity.initialPosition);
            activity.levelDetailRecyclerView.scrollToPosition(activity.initialPosition);
            activity.onLevelSelected(activity.initialPosition);
            // currentPosition is set after onLevelSelected, so during that call it still holds the
            // previous value.
            activity.currentPosition = activity.initialPosition;
        }
    }
}
