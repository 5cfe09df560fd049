/*
 * Logs the outcome of a purchase tracking call at error level; neither outcome does anything else.
 */
package app.asset.loader;

import app.billing.PurchaseVerifier;

public class PurchaseTrackListener implements PurchaseVerifier.TrackPurchaseCallback {
    /**
     * The controller argument is ignored, because the logger is reached statically.
     */
    public PurchaseTrackListener(ProLicenseController controller) {
    }

    @Override
    public void onTrackSucceeded() {
        ProLicenseController.logger.error("====> Track user purchase success", null);
    }

    @Override
    public void onTrackFailed() {
        ProLicenseController.logger.error("====> Track user purchase failed", null);
    }
}
