/*
 * Refreshes a comment dialog after a comment is posted. It rebuilds the adapter rows from the
 * returned CommentsResponseInfo and updates the title with the fragment's totalCount. It then
 * restores the send button and the input field, shows a success toast and shows or hides the empty
 * view by the reported total.
 */
package app.ui.dialog;

import android.view.View;

import com.rennonix.paintist.main.model.comment.CommentResponseInfo;
import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppUtils;
import app.ui.adapter.CommentAdapter;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 发表评论成功后，刷新评论列表和输入状态
 */
public final class CommentsUpdateRunnable implements Runnable {
    public final CommentDialogFragment fragment;
    public final CommentsResponseInfo comments;

    public CommentsUpdateRunnable(CommentDialogFragment fragment, CommentsResponseInfo comments) {
        this.fragment = fragment;
        this.comments = comments;
    }

    @Override
    public final void run() {
        CommentDialogFragment frm = this.fragment;
        // Skip everything once the fragment is detached, because getString and the activity
        // lookups below need an attached fragment.
        if (!frm.isAdded()) return;
        CommentsResponseInfo info = this.comments;

        List<CommentAdapter.CommentItem> newItems = new ArrayList<>();
        for (CommentResponseInfo commentResponseInfo : info.getItems()) {
            CommentAdapter.CommentItem item = new CommentAdapter.CommentItem(commentResponseInfo);
            newItems.add(item);
        }
        if (null != frm.getActivity()) {
            // 更新Title
            String title = frm.totalCount + " " + frm.getActivity().getString(R.string.comment_title);
            frm.titleView.setText(title);
        }

        // 刷新列表
        frm.adapter.items.clear();
        frm.adapter.notifyDataSetChanged();
        // 更新数据
        frm.adapter.items.addAll(newItems);
        frm.adapter.notifyDataSetChanged();
        frm.sendProgress.setVisibility(View.GONE);
        frm.sendButton.setVisibility(View.VISIBLE);
        AppUtils.showToast(frm.hostActivity, frm.getString(R.string.comment_success));
        frm.commentInput.setText("");
        frm.commentInput.setEnabled(true);

        // Emptiness is read from the string total "0", not from the size of info.getItems().
        if ("0".equals(info.getTotalNum())) {
            // 没有评论，显示EmptyView
            frm.emptyView.setVisibility(View.VISIBLE);
        } else {
            // 有评论，不需要显示EmptyView
            frm.emptyView.setVisibility(View.GONE);
        }
    }
}
