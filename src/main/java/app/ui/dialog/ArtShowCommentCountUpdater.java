/*
 * Sets the comment count label on the callback owner's text view, picking a default string, the
 * plain number or a max string.
 */
package app.ui.dialog;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ArtShowCommentCountUpdater implements Runnable {
    public final int count;
    public final CommentCountCallback callback;

    public ArtShowCommentCountUpdater(CommentCountCallback commentCountCallback, int count) {
        this.callback = commentCountCallback;
        this.count = count;
    }

    /**
     * Three or fewer, negatives included, show the default label; 4 to 999 show the number; above
     * 999 the max label. E.g. 3 → default, 42 → "42", 1000 → max.
     */
    @Override
    public final void run() {
        CommentCountCallback commentCountCallback = this.callback;
        int count = this.count;
        if (count <= 3) {
            // The string is looked up through the owner's host activity, which must be non-null
            // when this runs.
            commentCountCallback.owner.commentCountText.setText(commentCountCallback.owner.hostActivity.getString(R.string.comment_tv_message_count_default));
        }

        // The three ranges do not overlap, so each run sets the text exactly once.
        if (count > 3 && count <= 999) {
            commentCountCallback.owner.commentCountText.setText(String.valueOf(count));
        }

        if (count > 999) {
            commentCountCallback.owner.commentCountText.setText(R.string.comment_tv_message_count_max);
        }
    }
}
