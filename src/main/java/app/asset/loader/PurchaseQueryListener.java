/*
 * Logs the result of a server subscription query and, when it is valid, stores it through the
 * license manager before notifying the screen.
 */
package app.asset.loader;

import app.billing.PurchaseVerifier;
import app.billing.model.ProSubsQueryResult;
import app.common.Logger2;

import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

/**
 * Forwards the server's subscription check to the promotion screen. A non-null listener must be a
 * ProPromotionActivity.PurchaseCallback.
 */
public class PurchaseQueryListener implements PurchaseVerifier.QueryPurchaseCallback {
    public final ProLicenseController controller;
    public final ProLicenseController.PurchaseListener listener;

    public PurchaseQueryListener(ProLicenseController controller, ProLicenseController.PurchaseListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onQueryFailed() {
        ProLicenseController.logger.error("====> Query user purchase failed", null);
        if (listener != null) {
            ((ProPromotionActivity.PurchaseCallback) listener).onQueryPurchaseFinished();
        }
    }

    @Override
    public void onQuerySucceeded(ProSubsQueryResult result) {
        Logger2 logger = ProLicenseController.logger;
        logger.debug("====> Query user purchase Success");
        // Logs the result's expiry next to System.currentTimeMillis() so the two can be compared
        // in the log.
        logger.error(result.expireTime + " " + System.currentTimeMillis(), null);

        if (result.valid) {
            // The license is updated before the screen is told, so its handlers can read the new
            // state.
            controller.licenseManager.updateProSubsInfo(result);

            if (listener != null) {
                ((ProPromotionActivity.PurchaseCallback) listener).onQueryPurchaseFinished();
                ((ProPromotionActivity.PurchaseCallback) listener).onProSubsActive();
            }
        } else {
            logger.error("Pro subs is invalid now", null);
            // An invalid result leaves the stored license info unchanged.
            if (listener != null) {
                ((ProPromotionActivity.PurchaseCallback) listener).onQueryPurchaseFinished();
                ((ProPromotionActivity.PurchaseCallback) listener).onProSubsInvalid();
            }

        }
    }
}
