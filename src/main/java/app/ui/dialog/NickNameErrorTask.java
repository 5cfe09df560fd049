/*
 * Runnable for a nickname error while commenting. It logs the error and re-enables the comment
 * input that CommentSubmitListener disabled before sending.
 */
package app.ui.dialog;

public final class NickNameErrorTask implements Runnable {
    public final CommentDialogFragment.CommentCallback callback;

    public NickNameErrorTask(CommentDialogFragment.CommentCallback commentCallback) {
        this.callback = commentCallback;
    }

    @Override
    public final void run() {
        CommentDialogFragment.LOG.debug("nick name error");
        this.callback.fragment.commentInput.setEnabled(true);
    }
}
