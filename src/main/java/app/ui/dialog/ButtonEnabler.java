/*
 * Runnable that logs a fixed message and re-enables commentInput on the fragment held by its
 * CommentDialogSendCallback; requireNonNull fails at once if that callback is null.
 */
package app.ui.dialog;

import java.util.Objects;

public final class ButtonEnabler implements Runnable {
    public final CommentDialogSendCallback callback;

    public ButtonEnabler(CommentDialogSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        CommentDialogSendCallback callback = this.callback;
        Objects.requireNonNull(callback);
        CommentDialogFragment.LOG.log("nick name error");
        callback.fragment.commentInput.setEnabled(true);
    }
}
