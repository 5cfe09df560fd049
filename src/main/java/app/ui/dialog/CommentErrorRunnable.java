/*
 * Reports a failed comment on the dialog: if the dialog is still attached, it shows the
 * comment_error toast and re-enables the send button so the user can try again.
 */
package app.ui.dialog;

import app.prefs.AppUtils;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class CommentErrorRunnable implements Runnable {
    public final CommentDialogFragment dialog;

    public CommentErrorRunnable(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        CommentDialogFragment dialog = this.dialog;
        if (!dialog.isAdded()) return;
        AppUtils.showToast(dialog.getActivity(), dialog.getString(R.string.comment_error));
        dialog.sendButton.setEnabled(true);
    }
}
