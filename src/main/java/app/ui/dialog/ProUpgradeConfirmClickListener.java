/*
 * Confirm button handler for the pro upgrade dialog. It records the pro_upgrade_dialog_confirm
 * analytics event, opens the pro license upgrade screen when the fragment still has a context, and
 * then closes the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import app.analytics2.AnalyticsManager;

public final class ProUpgradeConfirmClickListener implements View.OnClickListener {
    public final ProUpgradeDialogFragment fragment;

    public ProUpgradeConfirmClickListener(ProUpgradeDialogFragment proUpgradeDialogFragment) {
        this.fragment = proUpgradeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ProUpgradeDialogFragment proUpgradeDialogFragment = this.fragment;
        AnalyticsManager.getInstance().trackEvent("pro_upgrade_dialog_confirm", null);
        Context context = proUpgradeDialogFragment.getContext();
        // A detached fragment has no context, so the launch is skipped, but the dialog is still
        // dismissed.
        if (context != null) {
            ProLicenseUpgradeActivity.launch(context);
        }
        proUpgradeDialogFragment.dismissAllowingStateLoss();
    }
}
