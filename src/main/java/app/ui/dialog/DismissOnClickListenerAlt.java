package app.ui.dialog;

import android.view.View;

public final class DismissOnClickListenerAlt implements View.OnClickListener {
    public final ClosableDialogFragment dialog;

    /**
     * Behaves like DismissOnClickListener: it dismisses even after state has been saved.
     */
    public DismissOnClickListenerAlt(ClosableDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
