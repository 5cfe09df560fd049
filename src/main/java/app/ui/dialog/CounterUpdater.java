/*
 * Runnable that copies the owner's like count into its like-count text view as a decimal string,
 * reaching both through the CommentCountUpdater it holds.
 */
package app.ui.dialog;

public final class CounterUpdater implements Runnable {
    public final CommentCountUpdater owner;

    public CounterUpdater(CommentCountUpdater commentCountUpdater) {
        this.owner = commentCountUpdater;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommentCountUpdater commentCountUpdater = this.owner;
        commentCountUpdater.owner.likeCountText.setText("" + commentCountUpdater.owner.likeCount);
    }
}
