/*
 * Network callback that turns a comments response into a total count and posts a runnable onto the
 * art-show dialog's UI handler to show it. Failures are only logged.
 */
package app.ui.dialog;

import app.network.api.ApiClient;

import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

public class CommentCountCallback implements ApiClient.ResultCallback<CommentsResponseInfo> {
    public final FinishArtShowDialogFragment ctx;
    // The same dialog under the name ArtShowCommentCountUpdater reads
    public final FinishArtShowDialogFragment owner;


    public CommentCountCallback(FinishArtShowDialogFragment ctx) {
        this.ctx = ctx;
        this.owner = ctx;
    }

    @Override
    public void onSuccess(CommentsResponseInfo data) {
        // 评论总数
        int commentCount = data != null ? Integer.parseInt(data.getTotalNum()) : 0;
        // A null response counts as 0. The update is posted rather than applied here, so it runs
        // through the dialog's handler.
        ctx.uiHandler.post(new ArtShowCommentCountUpdater(this, commentCount));
    }

    @Override
    public void onFailure(Exception e) {
        FinishArtShowDialogFragment.log.debug("requestCommentFail" + e);
    }
}
