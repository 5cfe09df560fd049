package app.ui.dialog;

import android.os.Bundle;

import app.network.api.ApiClient;

import c.w.a.b.b.a.f_2;
import c.w.a.b.b.c.e_2;

public final class CommentLoadCallback implements e_2 {
    public final CommentDialogFragment dialog;
    public final f_2 refreshLayout;
    public CommentLoadCallback(CommentDialogFragment dialog, f_2 refreshLayout) {
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void b(f_2 refreshLayout) {
        CommentDialogFragment dialog = this.dialog;
        f_2 rLayout = this.refreshLayout;
        Bundle args = dialog.getArguments();
        // Without arguments no request is made and currentPage is not advanced.
        if (args == null) {
            CommentDialogFragment.LOG.info("CommentDialogFragment bundle is null");
        } else {
            String resId = args.getString("item_id");
            ApiClient client = ApiClient.getInstance(dialog.hostActivity);
            // The page is pre-incremented, so a currentPage of 1 requests page "2", with 10
            // comments per page. The pending request is kept on the dialog.
            dialog.pendingRequest = client.fetchComments(resId,
                    String.valueOf(++dialog.currentPage), "10",
                    new CommentPagesCallback(dialog, rLayout));
        }
    }
}
