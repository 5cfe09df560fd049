/*
 * Receives the result of a query for the user's existing Play purchases and decides, per product
 * type, whether to reuse an owned purchase or launch a new one. Both outcomes are posted to the
 * controller's handler and held back until at least two seconds after startTime. They then clear
 * the activity's loading state. On success, the first owned purchase of the requested type is
 * applied. If there is none, ProLicenseController.startPurchase runs with the stored activity,
 * product and product id. A non-null listener must be a ProPromotionActivity.PurchaseCallback.
 */
package app.asset.loader;

import android.app.Activity;
import android.os.SystemClock;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import java.util.List;

import app.billing.BillingManager;
import app.billing.inventory.PurchaseResult;
import license.billing.model.Product;
import app.common.Logger2;

public class PurchaseInventoryListener implements BillingManager.QueryListener {
    public final ProLicenseController controller;
    /**
     * This must be a SystemClock.elapsedRealtime reading, because remainingDelay subtracts it from
     * that clock.
     */
    public final long startTime;
    public final ProLicenseController.PurchaseListener listener;
    public final Product sku;
    public final Activity activity;
    public final String productId;

    public PurchaseInventoryListener(ProLicenseController proLicenseController, long startTime, ProLicenseController.PurchaseListener listener, Product sku, Activity activity, String productId) {
        this.controller = proLicenseController;
        this.startTime = startTime;
        this.listener = listener;
        this.sku = sku;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onQueryFailed(BillingManager.SetupError error) {
        ProLicenseController.logger.info("failed to get user inventory");
        // The delay is computed when the failure arrives, so however long the query took is taken
        // off the two-second wait.
        final long delay = remainingDelay();
        controller.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ProPromotionActivity.PurchaseCallback callback = (ProPromotionActivity.PurchaseCallback) listener;
                    Logger2 activityLogger = ProPromotionActivity.logger;
                    activityLogger.info("endLoadingForIabPurchase: ");
                    ProPromotionActivity.setLoading(callback.activity, false);
                    // ServiceUnavailable shows the billing-unavailable dialog. Every other setup
                    // error shows the generic inventory-failed message.
                    if (error == BillingManager.SetupError.ServiceUnavailable) {
                        ProPromotionActivity.PurchaseCallback unavailableCallback = (ProPromotionActivity.PurchaseCallback) listener;
                        activityLogger.info("showPlayServiceUnavailable");
                        new ProLicenseUpgradeActivity.GpBillingUnavailableDialogFragment().showDialog(unavailableCallback.activity, "GPBillingUnavailableDialogFragment");
                    } else {
                        ((ProPromotionActivity.PurchaseCallback) listener).showGetUserInventoryFailed();
                    }
                }
            }
        }, delay);
    }

    @Override
    public void onQuerySucceeded(PurchaseResult inventory) {
        // The delay is taken when the result arrives. For example, a query that took 800 ms leaves
        // 1200 ms to wait.
        final long delay = remainingDelay();
        controller.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loading is cleared before the null check, so even a null inventory takes the
                // screen out of its loading state.
                if (listener != null) {
                    ProPromotionActivity.PurchaseCallback callback = (ProPromotionActivity.PurchaseCallback) listener;
                    ProPromotionActivity.logger.info("endLoadingForIabPurchase: ");
                    ProPromotionActivity.setLoading(callback.activity, false);
                }
                if (inventory == null) {
                    ProLicenseController.logger.info("user inventory should not be null");
                    return;
                }
                // Only the first purchase in each list is used, and any later entries are ignored.
                List<Purchase> iabInAppPurchases = inventory.inAppPurchases;
                List<Purchase> iabSubPurchases = inventory.subsPurchases;

                Product.ProductType productType = sku.type;
                // A product type other than ProInApp or ProSubs falls through both branches, so
                // nothing is applied or launched.
                if (productType == Product.ProductType.ProInApp) {
                    if (iabInAppPurchases != null && iabInAppPurchases.size() > 0) {
                        ProLicenseController.applyInAppPurchase(controller, iabInAppPurchases.get(0), listener);
                    } else {
                        // startPurchase checks the license again, so an already-Pro user still
                        // gets the success UI rather than a billing flow.
                        ProLicenseController.startPurchase(controller, activity, sku, productId, listener);
                    }
                } else if (productType == Product.ProductType.ProSubs) {
                    if (iabSubPurchases != null && iabSubPurchases.size() > 0) {
                        ProLicenseController.applySubPurchase(controller, iabSubPurchases.get(0), listener);
                    } else {
                        ProLicenseController.startPurchase(controller, activity, sku, productId, listener);
                    }
                }
            }
        }, delay);
    }

    // Time left until two seconds have passed since startTime.
    public final long remainingDelay() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsed = elapsedRealtime - startTime;
        // For example, startTime 10000 and now 10500 give elapsed 500 and a delay of 1500 ms. At
        // 12300, elapsed is 2300, so the delay is 0.
        final long delay = elapsed < 2000L ? 2000L - elapsed : 0L;
        return delay;
    }
}
