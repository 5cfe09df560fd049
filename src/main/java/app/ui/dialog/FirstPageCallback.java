/*
 * Handles the first page of comments. It stores the total on the comment dialog, broadcasts it as
 * a Setting event, and posts a runnable that loads the data into the list. Failures post an error
 * runnable that also gets the refresh layout.
 */
package app.ui.dialog;

import app.model.Setting;
import app.network.api.ApiClient;

import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

public class FirstPageCallback implements ApiClient.ResultCallback<CommentsResponseInfo> {
    public final CommentDialogFragment fragment;
    public final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;


    public FirstPageCallback(CommentDialogFragment fragment, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(CommentsResponseInfo data) {
        // 第一页评论回调数据
        // 记录总数
        fragment.totalCount = data.getTotalNum();
        org.greenrobot.eventbus.EventBus.getDefault().post(new Setting(fragment.totalCount));
        // The event is sent before the list update, because that update is only queued on the
        // handler.
        fragment.mainHandler.post(new CommentsLoadTask(this, data, refreshLayout));
    }

    @Override
    public void onFailure(Exception e) {
        fragment.mainHandler.post(new LoadErrorTask(this, refreshLayout));
    }


}
