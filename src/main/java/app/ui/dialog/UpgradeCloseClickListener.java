/*
 * Close handler for the pro upgrade dialog that logs a close event and then dismisses the dialog,
 * allowing state loss.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.analytics2.AnalyticsManager;

public final class UpgradeCloseClickListener implements View.OnClickListener {
    public final ProUpgradeDialogFragment fragment;

    public UpgradeCloseClickListener(ProUpgradeDialogFragment proUpgradeDialogFragment) {
        this.fragment = proUpgradeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.fragment;
        // The close is logged before the dismiss, so the event goes out even if the dialog is torn
        // down immediately.
        AnalyticsManager.getInstance().trackEvent("pro_upgrade_dialog_close", null);
        fragment.dismissAllowingStateLoss();
    }
}
