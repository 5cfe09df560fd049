/*
 * Dismiss click for a target result dialog. If the target fragment implements
 * TargetResultDialog.Callback, it receives onResult(0). The dialog is then dismissed with state
 * loss allowed, so the dismissal still goes through after state has been saved.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class TargetDismissClickListener implements View.OnClickListener {
    public final TargetResultDialog dialog;

    public TargetDismissClickListener(TargetResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TargetResultDialog owner = this.dialog;
        Fragment targetFragment = owner.getTargetFragment();
        if (targetFragment instanceof TargetResultDialog.Callback) {
            ((TargetResultDialog.Callback) targetFragment).onResult(0);
        }
        owner.dismissAllowingStateLoss();
    }
}
