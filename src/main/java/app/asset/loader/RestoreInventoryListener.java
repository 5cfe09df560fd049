/*
 * Handles the result of a purchase query and applies the first owned pro purchase to the license
 * controller. In restore mode, each outcome is delayed through the controller's handler until at
 * least two seconds have passed since startTime. The promotion screen is then told of a failure,
 * an unavailable billing service, or no purchase. Outside restore mode, results are applied at
 * once and failures are only logged. In-app purchases take priority over subscriptions, and only
 * the first entry of a list is used.
 */
package app.asset.loader;

import android.os.SystemClock;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import java.util.List;

import app.billing.BillingManager;
import app.billing.inventory.PurchaseResult;

public class RestoreInventoryListener implements BillingManager.QueryListener {
    public final long startTime;
    public final ProLicenseController controller;
    /**
     * True for a restore the user asked for. IabPriceInfoListener passes false for its background
     * check.
     */
    public final boolean restoreMode;
    public final ProLicenseController.PurchaseListener activityRef;

    public RestoreInventoryListener(ProLicenseController controller, long startTime, boolean restoreMode, ProLicenseController.PurchaseListener activityRef) {
        this.controller = controller;
        this.startTime = startTime;
        this.restoreMode = restoreMode;
        this.activityRef = activityRef;
    }

    // Keeps the restore loading visible for at least two seconds
    public final long remainingDelay() {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Example: started 500 ms ago gives 1500 ms; started 2500 ms ago gives 0, so postDelayed
        // runs at once.
        return elapsed < 2000L ? 2000L - elapsed : 0L;
    }

    @Override
    public void onQueryFailed(final BillingManager.SetupError reason) {
        ProLicenseController.logger.debug("failed to get user inventory");
        if (restoreMode) {
            long delayMillis = remainingDelay();
            // The dialog and messages are shown from the handler's thread rather than the billing
            // callback's.
            controller.handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (activityRef != null) {
                        ProPromotionActivity.logger.debug("endLoadingForRestoreIabPro");
                        // Only ServiceUnavailable shows the billing-unavailable dialog; every
                        // other SetupError shows the generic restore failure. A non-null
                        // activityRef is cast to PurchaseCallback without a check.
                        if (reason == BillingManager.SetupError.ServiceUnavailable) {
                            ProPromotionActivity.PurchaseCallback callback = (ProPromotionActivity.PurchaseCallback) activityRef;
                            ProPromotionActivity.logger.debug("showPlayServiceUnavailable");
                            new ProLicenseUpgradeActivity.GpBillingUnavailableDialogFragment().showSafely(callback.activity, "GPBillingUnavailableDialogFragment");
                        } else {
                            ((ProPromotionActivity.PurchaseCallback) activityRef).showRestoreFailedMessage();
                        }
                    }

                }
            }, delayMillis);
        }
    }

    @Override
    public void onQuerySucceeded(final PurchaseResult result) {
        if (restoreMode) {
            long delayMillis = remainingDelay();
            controller.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activityRef != null) {
                        ProPromotionActivity.logger.debug("endLoadingForRestoreIabPro");
                    }

                    // A null result ends the loading but shows the screen no message.
                    if (result == null) {
                        ProLicenseController.logger.debug("user inventory should not be null");
                        return;
                    }
                    List<Purchase> purchaseList = result.inAppPurchases;
                    // The return keeps a subscription from also being applied when an in-app
                    // purchase exists.
                    if (purchaseList != null && purchaseList.size() > 0) {
                        ProLicenseController.logger.debug("====> go to handleIabProInAppPurchaseInfo");
                        ProLicenseController.applyInAppPurchase(controller, purchaseList.get(0), activityRef);
                        return;
                    }

                    List<Purchase> subList = result.subsPurchases;
                    if (subList != null && subList.size() > 0) {
                        ProLicenseController.logger.debug("====> go to SubsPurchases check handleIabProSubPurchaseInfo");
                        ProLicenseController.applySubPurchase(controller, subList.get(0), activityRef);
                    } else if (activityRef != null) {
                        ProPromotionActivity.logger.debug("showNoProPurchasedMessage");
                    }
                }
            }, delayMillis);
        } else {
            // The same in-app-before-subscription order applies, without delay or screen messages.
            if (result == null) {
                ProLicenseController.logger.debug("failed to get user inventory");
                return;
            }

            List<Purchase> purchaseList = result.inAppPurchases;
            if (purchaseList != null && purchaseList.size() > 0) {
                ProLicenseController.logger.debug("====> go to handleIabProInAppPurchaseInfo");
                ProLicenseController.applyInAppPurchase(controller, purchaseList.get(0), activityRef);
                return;
            }

            List<Purchase> subList = result.subsPurchases;
            if (subList != null && subList.size() > 0) {
                ProLicenseController.logger.debug("====> go to SubsPurchases check handleIabProSubPurchaseInfo");
                ProLicenseController.applySubPurchase(controller, subList.get(0), activityRef);
            }
        }
    }
}
