/*
 * Runnable that copies the total comment count from a comments response into the owning comment
 * dialog and shows it in the title, then shows or hides the empty view by that count.
 */
package app.ui.dialog;

import android.view.View;

import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class CommentTitleUpdater implements Runnable {
    public final CommentPagesCallback owner;
    public final CommentsResponseInfo comments;

    public CommentTitleUpdater(CommentPagesCallback owner, CommentsResponseInfo comments) {
        this.owner = owner;
        this.comments = comments;
    }

    @Override
    public final void run() {
        final CommentPagesCallback owner = this.owner;
        final CommentsResponseInfo comments = this.comments;
        CommentDialogFragment fragment = owner.fragment;
        fragment.totalCount = comments.getTotalNum();
        // The title text needs the activity for the string resource, so a detached fragment only
        // stores the count and keeps its old title.
        if(fragment.getActivity() != null){
            String txt = fragment.totalCount + " " + fragment.getActivity().getString(R.string.comment_title);
            fragment.titleView.setText(txt);
        }
        // The empty view is shown only when the total equals the string "0"; any other value, null
        // included, hides it.
        if("0".equals(comments.getTotalNum())){
            fragment.emptyView.setVisibility(View.VISIBLE);
        }else{
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
