/*
 * Runs after a comment from the finish-art dialog is sent successfully. It records the
 * submit_pic_comment_success event and shows the success toast. It then empties the input so the
 * same text is not sent twice, re-enables the input and send button, and hides the progress bar.
 */
package app.ui.dialog;

import android.view.View;

import java.util.Objects;

import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class CommentSuccessRunnable implements Runnable {
    public final SendCommentCallback owner;

    public CommentSuccessRunnable(SendCommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SendCommentCallback callback = this.owner;
        // Throws at once if the runnable was built without its callback.
        Objects.requireNonNull(callback);
        AnalyticsManager.getInstance().trackEvent("submit_pic_comment_success", null);
        FinishArtShowDialogFragment fragment = callback.owner;
        AppUtils.showToast(fragment.hostActivity, fragment.hostActivity.getString(R.string.comment_success));
        callback.owner.commentInput.setText("");
        callback.owner.commentInput.setEnabled(true);
        callback.owner.commentSendButton.setVisibility(View.VISIBLE);
        callback.owner.commentSendButton.setEnabled(true);
        callback.owner.commentLoadProgress.setVisibility(View.GONE);
    }
}
