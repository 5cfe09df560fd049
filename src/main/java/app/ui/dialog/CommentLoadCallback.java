/*
 * Load-more listener for the comment list. Each pull asks ApiClient for the next page of comments
 * for the item_id in the dialog's arguments and hands the reply, with the refresh layout, to a
 * CommentPagesCallback.
 */
package app.ui.dialog;

import android.os.Bundle;

import app.network.api.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class CommentLoadCallback implements OnLoadMoreListener {
    public final CommentDialogFragment dialog;
    public final RefreshLayout refreshLayout;
    public CommentLoadCallback(CommentDialogFragment dialog, RefreshLayout refreshLayout) {
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        CommentDialogFragment dialog = this.dialog;
        RefreshLayout rLayout = this.refreshLayout;
        Bundle args = dialog.getArguments();
        if (args == null) {
            CommentDialogFragment.LOG.info("CommentDialogFragment bundle is null");
        } else {
            String resId = args.getString("item_id");
            ApiClient client = ApiClient.getInstance(dialog.hostActivity);
            // currentPage is incremented before the request, so a dialog on page 1 asks for page
            // "2" with 10 items. The returned request is kept on the dialog.
            dialog.pendingRequest = client.fetchComments(resId,
                    String.valueOf(++dialog.currentPage), "10",
                    new CommentPagesCallback(dialog, rLayout));
        }
    }
}
