/*
 * Runnable that hands one parsed challenge to a detail callback's onSuccess when run.
 * ChallengeRequestCallback passes it to ChallengeRepository.postToMainThread after a download
 * finishes.
 */
package app.asset.loader;

import com.rennonix.paintist.main.model.ChallengeItemInfo;
import com.rennonix.paintist.main.ui.presenter.ChallengeDetailPresenter;

/**
 * Delivers a loaded challenge, which may be null, to the callback.
 */
public final class ChallengeItemRunnable implements Runnable {
    public final ChallengeRepository.ChallengeDetailCallback callback;
    public final ChallengeItemInfo info;

    public ChallengeItemRunnable(ChallengeRepository.ChallengeDetailCallback callback, ChallengeItemInfo itemInfo) {
        this.callback = callback;
        this.info = itemInfo;
    }

    @Override
    public final void run() {
        ChallengeRepository.ChallengeDetailCallback callback = this.callback;
        ChallengeItemInfo item = this.info;
        // The callback is not null-checked here. ChallengeRequestCallback only builds this
        // runnable in its branch where the callback is non-null.
        callback.onSuccess(item);
    }
}
