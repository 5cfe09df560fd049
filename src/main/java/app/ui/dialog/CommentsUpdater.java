/*
 * Runnable that turns a comments response into adapter rows and applies them to the fragment
 * reached through the callback. It sets the title from the fragment's total count, installs a
 * fresh CommentAdapter, hides the progress view, and shows the empty view only when the response
 * total is "0".
 */
package app.ui.dialog;

import android.view.View;

import com.rennonix.paintist.main.model.comment.CommentResponseInfo;
import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CommentAdapter;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 显示有评论条目数据
 */
public final class CommentsUpdater implements Runnable {
    public final CommentsLoadCallback presenter;
    public final CommentsResponseInfo commentsResponse;

    public CommentsUpdater(CommentsLoadCallback presenter, CommentsResponseInfo commentsResponse) {
        this.presenter = presenter;
        this.commentsResponse = commentsResponse;
    }

    @Override
    public final void run() {
        CommentsLoadCallback presenter = this.presenter;
        CommentsResponseInfo commentsResponse = this.commentsResponse;
        List<CommentAdapter.CommentItem> commentItems = new ArrayList<>();
        for (CommentResponseInfo info : commentsResponse.getItems()) {
            commentItems.add(new CommentAdapter.CommentItem(info));
        }

        // The rows are built first, but if the fragment is no longer attached to an activity,
        // nothing is applied and the rows are dropped.
        if (presenter.fragment.getActivity() == null) {
            return;
        }
        String titleString = presenter.fragment.totalCount + " " + presenter.fragment.getActivity().getString(R.string.comment_title);
        presenter.fragment.titleView.setText(titleString);
        presenter.fragment.adapter = new CommentAdapter(commentItems);
        presenter.fragment.commentList.setAdapter(presenter.fragment.adapter);
        presenter.fragment.loadProgress.setVisibility(View.GONE);
        // Compares the total as a string: "0" shows the empty view, while any other value,
        // including null, hides it.
        if ("0".equals(commentsResponse.getTotalNum())) {
            presenter.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            presenter.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
