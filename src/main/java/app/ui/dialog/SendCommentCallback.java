/*
 * Callback for sending a comment from the finish-art-show dialog. On a "success" status it posts a
 * success runnable to the dialog's UI handler and opens a CommentDialogFragment for the picture's
 * id. Any other status does nothing, and failures post a failure runnable.
 */
package app.ui.dialog;

import android.os.Bundle;

import app.network.api.ApiClient;

import com.rennonix.paintist.main.model.comment.SendCommentResponseInfo;

public class SendCommentCallback implements ApiClient.ResultCallback<SendCommentResponseInfo> {
    public final FinishArtShowDialogFragment ctx;
    // The same dialog under the name the posted runnables read
    public final FinishArtShowDialogFragment owner;


    public SendCommentCallback(FinishArtShowDialogFragment ctx) {
        this.ctx = ctx;
        this.owner = ctx;
    }

    @Override
    public void onSuccess(SendCommentResponseInfo data) {
        // The constant comes first in the equals call, so a null status counts as a failed send
        // instead of throwing.
        if ("success".equals(data.getStatus())) {
            // 评论发送成功
            ctx.uiHandler.post(new CommentSuccessRunnable(this));

            String colorFillInfoId = ctx.colorFillInfo.getId();
            Bundle args = new Bundle();
            args.putString("item_id", colorFillInfoId);
            CommentDialogFragment fragment = new CommentDialogFragment();
            fragment.setArguments(args);
            fragment.showIfNeeded(ctx.hostActivity);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // 发送失败
        ctx.uiHandler.post(new CommentFailedRunnable(this));
    }


}
