/*
 * Reloads the comment list from page one on pull-to-refresh. The pending API request is stored on
 * the fragment, and the callback receives the refresh layout.
 */
package app.ui.dialog;

import android.os.Bundle;

import app.network.api.ApiClient;

public final class RefreshDetailListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final CommentDialogFragment fragment;
    public final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        CommentDialogFragment fragment = this.fragment;
        com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout = this.refreshLayout;
        // The page is reset before the request is built, so the request always asks for page 1
        // with a page size of 10.
        fragment.currentPage = 1;
        Bundle bundle = fragment.getArguments();
        // Without arguments there is no item id, so only a debug line is logged and no request is
        // sent.
        if (bundle == null) {
            CommentDialogFragment.LOG.debug("bundle is null");
        } else {
            String picId = bundle.getString("item_id");
            fragment.pendingRequest = ApiClient.getInstance(fragment.hostActivity).fetchComments(picId, String.valueOf(fragment.currentPage), "10", new FirstPageCallback(fragment, refreshLayout));
        }
    }

    public RefreshDetailListener(CommentDialogFragment fragment, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }
}
