/*
 * Price adapter listener that only holds the pro license upgrade activity and overrides no
 * callbacks of its own.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import app.ui.adapter.PriceAdapter;

public final class ProLicenseItemCallback implements PriceAdapter.PriceListener {
    public final ProLicenseUpgradeActivity activity;

    public ProLicenseItemCallback(ProLicenseUpgradeActivity activity) {
        this.activity = activity;

    }

}
