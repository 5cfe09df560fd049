/*
 * Result callback for sending a comment: a success casts the result to SendCommentResponseInfo and
 * passes it to CommentDialogFragment.handleSendResult, and a failure posts a ButtonEnabler to the
 * fragment's main handler.
 */
package app.ui.dialog;

import com.rennonix.paintist.main.model.comment.SendCommentResponseInfo;

import app.network.api.ApiClient;

public class CommentDialogSendCallback implements ApiClient.ResultCallback {

    public final CommentDialogFragment fragment;

    public CommentDialogSendCallback(CommentDialogFragment dialog) {
        fragment = dialog;
    }

    @Override
    public void onSuccess(final Object obj) {
        final SendCommentResponseInfo info = (SendCommentResponseInfo) obj;
        CommentDialogFragment.handleSendResult(fragment, info);
    }

    @Override
    public void onFailure(Exception re) {
        // The work goes through the main handler because this failure callback may be called on
        // another thread.
        fragment.mainHandler.post(new ButtonEnabler(this));
    }

}
