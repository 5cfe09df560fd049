/*
 * Closes the honor badge upgrade dialog on click, using dismissAllowingStateLoss so it does not
 * throw if the host's state has already been saved.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final HonorBadgeUpgradeDialog dialog;

    public DialogDismissClickListener(HonorBadgeUpgradeDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
