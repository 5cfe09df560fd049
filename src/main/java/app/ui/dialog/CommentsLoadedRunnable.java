/*
 * Applies one loaded page of comments: each response item is wrapped in a CommentItem and appended
 * to the owning fragment's CommentAdapter, and the refresh layout is then told the load-more has
 * finished.
 */
package app.ui.dialog;

import com.rennonix.paintist.main.model.comment.CommentResponseInfo;
import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import java.util.ArrayList;

import app.ui.adapter.CommentAdapter;

public final class CommentsLoadedRunnable implements Runnable {
  public final CommentPagesCallback owner;
  public final CommentsResponseInfo comments;

  public final com.scwang.smart.refresh.layout.api.RefreshLayout callback;

  public CommentsLoadedRunnable(CommentPagesCallback owner, CommentsResponseInfo comments, com.scwang.smart.refresh.layout.api.RefreshLayout callback) {
    this.owner = owner;
    this.comments = comments;
    this.callback = callback;
  }

  @Override
  public final void run() {
    ArrayList<CommentAdapter.CommentItem> list = new ArrayList<>();
    for (CommentResponseInfo info : comments.getItems()) {
      list.add(new CommentAdapter.CommentItem(info));
    }
    // Append the loaded page to the adapter and finish the refresh layout's loading state
    CommentAdapter adapter = owner.fragment.adapter;
    // Appends rather than replaces, so earlier pages stay; notifyDataSetChanged rebinds every row,
    // and because it touches views this must run on the main thread.
    adapter.items.addAll(list);
    adapter.notifyDataSetChanged();
    callback.finishLoadMore();
  }
}
