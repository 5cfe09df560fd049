/*
 * Click listener that closes the given dialog with dismissAllowingStateLoss, which still works
 * after the host's state has been saved.
 */
package app.ui.dialog;

import android.view.View;

import app.progress.BaseDialogFragment;

public final class DismissOnClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialog;

    public DismissOnClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
