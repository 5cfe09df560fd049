/*
 * Click handler that starts the pro purchase through the upgrade activity's presenter, passing
 * true as its only argument.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

public final class UpgradeProClickListener implements View.OnClickListener {
    public final ProLicenseUpgradeActivity activity;

    public UpgradeProClickListener(ProLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getPresenter().startPurchase(true);
    }
}
