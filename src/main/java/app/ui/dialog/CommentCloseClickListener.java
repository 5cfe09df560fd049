/*
 * Click listener that closes the comment dialog it was built with by calling dismiss on any click.
 */
package app.ui.dialog;

import android.view.View;

public final class CommentCloseClickListener implements View.OnClickListener {

    public final CommentDialogFragment dialog;

    public CommentCloseClickListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
