/*
 * Session updater that clears the hidden flag on the session it is given and returns that same
 * object.
 */
package app.ui.listener;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

import app.asset.loader.ChallengeRepository.SessionUpdater;

/**
 * Marks the session as not hidden.
 */
public class ChallengeSessionResetTask implements SessionUpdater {


    public ChallengeSessionResetTask(ChallengeDetailActivity activity) {
    }

    /**
     * Left empty, so a missing session is silently ignored.
     */
    @Override
    public void onMissing() {
    }

    @NonNull
    @Override
    public LocalChallengeSessionInfo apply(@NonNull LocalChallengeSessionInfo item) {
        item.setHasHidden(false);
        return item;
    }
}
