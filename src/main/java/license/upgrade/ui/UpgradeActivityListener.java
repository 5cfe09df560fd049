package license.upgrade.ui;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import license.upgrade.adapter.BaseProductAdapter;

/**
 * Lets the product list reach the upgrade screen it belongs to.
 */
public class UpgradeActivityListener implements BaseProductAdapter.UpgradeListener {
    @NonNull
    public final ProLicenseUpgradeActivity activity;

    public UpgradeActivityListener(@NonNull ProLicenseUpgradeActivity activity) {
        this.activity = activity;
    }
}
