/*
 * Runs after a comment from the finish-art dialog fails to send. It records the
 * submit_pic_comment_failed event, shows the failure toast and logs a debug line. It then
 * re-enables the comment input and send button and hides the progress bar, so the user can try
 * again.
 */
package app.ui.dialog;

import android.view.View;

import java.util.Objects;

import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class CommentFailedRunnable implements Runnable {
    public final SendCommentCallback owner;

    public CommentFailedRunnable(SendCommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SendCommentCallback callback = this.owner;
        // Throws at once if the runnable was built without its callback.
        Objects.requireNonNull(callback);
        AnalyticsManager.getInstance().trackEvent("submit_pic_comment_failed", null);
        FinishArtShowDialogFragment fragment = callback.owner;
        AppUtils.showToast(fragment.hostActivity, fragment.hostActivity.getString(R.string.comment_fail));
        FinishArtShowDialogFragment.log.debug("comment error");
        callback.owner.commentInput.setEnabled(true);
        callback.owner.commentSendButton.setVisibility(View.VISIBLE);
        callback.owner.commentSendButton.setEnabled(true);
        callback.owner.commentLoadProgress.setVisibility(View.GONE);
    }
}
