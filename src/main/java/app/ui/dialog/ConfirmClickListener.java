/*
 * Confirm button of the debug fill dialog: it dismisses the dialog first and then reports true to
 * the dialog's listener.
 */
package app.ui.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ColorFillDebugDialog fragment;

    public ConfirmClickListener(ColorFillDebugDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ColorFillDebugDialog owner = this.fragment;
        owner.dismiss();
        owner.listener.onConfirm(Boolean.TRUE);
    }
}
