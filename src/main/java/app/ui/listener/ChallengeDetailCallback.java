/*
 * Holds a reference to the challenge detail activity as its level click listener. The class
 * declares no method bodies of its own.
 */
package app.ui.listener;

import app.ui.adapter.LevelAdapter;
import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailCallback implements LevelAdapter.LevelClickListener {
    public final ChallengeDetailActivity activity;

    public ChallengeDetailCallback(final ChallengeDetailActivity challengeDetailActivity) {
        this.activity = challengeDetailActivity;
    }

}
