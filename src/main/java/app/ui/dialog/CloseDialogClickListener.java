/*
 * Click listener that closes the given dialog with dismissAllowingStateLoss, so closing does not
 * throw after the host's state is saved.
 */
package app.ui.dialog;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final ChristmasDialog fragment;

    public CloseDialogClickListener(ChristmasDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismissAllowingStateLoss();
    }
}
