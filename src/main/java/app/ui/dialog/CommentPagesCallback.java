/*
 * Handles the response for a following page of comments. It records the page total on the comment
 * dialog and stops the load-more spinner when the requested page lies beyond it. Otherwise it
 * stores the comment total, broadcasts it as a Setting event and posts two runnables onto the
 * dialog's main handler, one for the list and one for the title. Errors post a load-error
 * runnable.
 */
package app.ui.dialog;

import app.model.Setting;
import app.network.api.ApiClient;

import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

public class CommentPagesCallback implements ApiClient.ResultCallback<CommentsResponseInfo> {
    public final CommentDialogFragment fragment;
    public final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;


    public CommentPagesCallback(CommentDialogFragment fragment, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(CommentsResponseInfo data) {
        // 评论下一页数据
        // 记录页数
        fragment.page = data.getTotalPages();

        // For example, totalPages 3 with currentPage 4 only ends loading, while currentPage 3 goes
        // on to post the data.
        if (fragment.currentPage > fragment.page) {
            refreshLayout.finishLoadMore();
        } else {
            // 记录总数
            fragment.totalCount = data.getTotalNum();
            org.greenrobot.eventbus.EventBus.getDefault().post(new Setting(fragment.totalCount));
            fragment.mainHandler.post(new CommentsLoadedRunnable(this, data, refreshLayout));
            fragment.mainHandler.post(new CommentTitleUpdater(this, data));
        }
    }

    @Override
    public void onFailure(Exception e) {
        fragment.mainHandler.post(new LoadErrorRunnable(this));
    }


}
