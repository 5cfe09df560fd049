/*
 * Result callback for the comment list request. On success it stores the total count and page
 * count on the dialog, broadcasts the count as a Setting event over EventBus, and posts the list
 * update to the main handler. On failure it posts an error toast task instead.
 */
package app.ui.dialog;

import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import app.model.Setting;
import app.network.api.ApiClient;
import org.greenrobot.eventbus.EventBus;

public class CommentsLoadCallback implements ApiClient.ResultCallback {

    public final CommentDialogFragment fragment;

    public CommentsLoadCallback(CommentDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onSuccess(final Object obj) {
        final CommentsResponseInfo commentsResponseInfo = (CommentsResponseInfo) obj;
        fragment.totalCount = commentsResponseInfo.getTotalNum();// 获取总评论数
        EventBus.getDefault().post(new Setting(fragment.totalCount));
        int totalPages = commentsResponseInfo.getTotalPages();// 获取总页数
        fragment.page = totalPages;

        fragment.mainHandler.post(new CommentsUpdater(this, commentsResponseInfo));
    }

    @Override
    public void onFailure(Exception re) {
        fragment.mainHandler.post(new LoadErrorToastTask(this));
    }
}
