/*
 * Session updater that copies the picture's fill-finished state into the given challenge session's
 * completed flag and returns that same session; its onMissing callback only logs an error.
 */
package app.ui.listener;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

import app.asset.loader.ChallengeRepository.SessionUpdater;

/**
 * Update given session
 */
public class ChallengeCompletionTask implements SessionUpdater {
    public final PicDrawInfo picDrawInfo;

    public ChallengeCompletionTask(ChallengeDetailActivity.LoadTask loadTask, PicDrawInfo picDrawInfo) {
        this.picDrawInfo = picDrawInfo;
    }

    @Override
    public void onMissing() {
        ChallengeDetailActivity.LOG.error("CheckLocalPictureTask ===> update sesssion complete status error");
    }

    @NonNull
    @Override
    public LocalChallengeSessionInfo apply(@NonNull LocalChallengeSessionInfo item) {
        // The item is changed in place and returned, not copied, so the caller gets back the
        // object it passed in.
        item.setHasCompleted(picDrawInfo.isFillFinished());
        return item;
    }
}
