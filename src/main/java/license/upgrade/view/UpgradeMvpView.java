/*
 * Lists the operations that can be called on the upgrade screen: loading and progress indicators,
 * toasts and messages, price and purchase errors, the product list with its promotion summary,
 * license status, restoring purchases, handling a cancelled purchase, enabling the upgrade action,
 * showing contact options and closing the screen.
 */
package license.upgrade.view;

import android.content.Context;

import androidx.annotation.NonNull;

import app.mvp.view.BaseView;
import license.billing.model.Product;
import license.billing.model.IabItemsSummary;

import java.util.List;

public interface UpgradeMvpView extends BaseView {
    void showPriceLoadFailed();
    void hideLoadingView();
    void showProgressDialog();
    void hideProgressDialog();
    void dismissDialog();
    void showToast(String msg);
    void showInfoMessage(String msg);
    void showWarningMessage(@NonNull String msg);
    void showPurchaseError(String msg);
    void showProducts(List<Product> products, IabItemsSummary promotionConfig);
    void showLicenseStatus();
    void showPriceLabel(final String label);
    void showPriceError();
    void showBillingUnavailable();
    void showMessageToast(String msg);
    void finishActivity();
    void restorePurchases();
    Context getContext();

    void setProUpgradeEnabled(boolean enabled);

    void showContactUs();

    void onPurchaseCanceled();

}
