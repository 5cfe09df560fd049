/*
 * Declares the upgrade presenter's operations on top of the base presenter. It covers showing or
 * hiding loading, starting a purchase either for a chosen product and scene or as a restore,
 * showing the purchase result, and handling activity results with a boolean return.
 */
package license.upgrade.view;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import license.billing.model.Product;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

public interface UpgradeView extends BasePresenter {
    void showLoading(boolean showOrHide);

    void startPurchase(Product productInfo, @NonNull String purchaseScene);

    void showPurchaseResult(LicenseUpgradePresenter.UpgradeScope result, boolean restore);

    void startPurchase(boolean restore);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
