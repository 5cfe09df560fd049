/*
 * Moves both the level list and the picture list to the activity's initial index, then syncs the
 * highlighted selection and the stored current index to that same position.
 */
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
        // Both lists must exist, or none of the four steps run, so the two lists and currentIndex
        // never end up pointing at different positions.
        if (activity.levelList != null && activity.pictureList != null) {
            activity.levelList.scrollToPosition(activity.initialIndex);
            activity.pictureList.scrollToPosition(activity.initialIndex);
            activity.updateSelection(activity.initialIndex);
            activity.currentIndex = activity.initialIndex;
        }
    }
}
