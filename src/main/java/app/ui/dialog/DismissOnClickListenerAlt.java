/*
 * Click listener that closes the given dialog through dismissAllowingStateLoss, so the click is
 * not refused after the host's state is saved.
 */
package app.ui.dialog;

import android.view.View;

import app.progress.BaseDialogFragment;

public final class DismissOnClickListenerAlt implements View.OnClickListener {
    public final BaseDialogFragment dialog;

    public DismissOnClickListenerAlt(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
