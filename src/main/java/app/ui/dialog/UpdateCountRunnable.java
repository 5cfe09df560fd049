/*
 * Writes the owner's like count to its text view in thousands with a K+ suffix; integer division
 * turns 2500 into "2K+" and 999 into "0K+".
 */
package app.ui.dialog;

public final class UpdateCountRunnable implements Runnable {
    public final CommentCountUpdater owner;

    public UpdateCountRunnable(CommentCountUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CommentCountUpdater updater = this.owner;
        updater.owner.likeCountText.setText(updater.owner.likeCount / 1000 + "K+");
    }
}
