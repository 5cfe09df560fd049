/*
 * Applies a loaded first page of comments to the comment dialog. It wraps each response item in an
 * adapter item, puts the total count in the title, replaces the adapter contents, ends the
 * pull-to-refresh and toggles the empty view. It writes the fragment's views directly, so it has
 * to run on the UI thread after those views exist.
 */
package app.ui.dialog;

import android.view.View;

import com.rennonix.paintist.main.model.comment.CommentResponseInfo;
import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CommentAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class CommentsLoadTask implements Runnable {
    public final FirstPageCallback presenter;
    public final CommentsResponseInfo response;
    public final RefreshLayout callback;

    public CommentsLoadTask(FirstPageCallback presenter, CommentsResponseInfo response, RefreshLayout callback) {
        this.presenter = presenter;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final FirstPageCallback presenter = this.presenter;
        CommentsResponseInfo response = this.response;
        RefreshLayout callback = this.callback;

        final List<CommentAdapter.CommentItem> items = new ArrayList<>();
        for (CommentResponseInfo info : response.getItems()) {
            CommentAdapter.CommentItem commentItem = new CommentAdapter.CommentItem(info);
            items.add(commentItem);
        }
        // The title needs the activity for its string resource; when detached, the title is left
        // as it was, but the list below is still updated.
        if (presenter.fragment.getActivity() != null) {
            String commentTitle = presenter.fragment.totalCount + " "
                    + presenter.fragment.getActivity().getString(R.string.comment_title);
            presenter.fragment.titleView.setText(commentTitle);
        }
        CommentAdapter adapter = presenter.fragment.adapter;
        // Clearing and then adding replaces the whole list, so a refresh never keeps items from an
        // earlier load.
        adapter.comments.clear();
        adapter.notifyDataSetChanged();

        adapter = presenter.fragment.adapter;
        adapter.comments.addAll(items);
        adapter.notifyDataSetChanged();
        callback.finishRefresh();
        // Emptiness is judged by the response's total-count string, not by the item list: "0"
        // shows the empty view, and any other value, null included, hides it.
        if ("0".equals(response.getTotalNum())) {
            presenter.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            presenter.fragment.emptyView.setVisibility(View.GONE);
        }
    }

}
