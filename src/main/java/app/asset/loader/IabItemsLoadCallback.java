/*
 * Handles a failed load of purchase items: it logs the exception, records an iab_items_load_result
 * analytics event with result failure and the exception message as reason, then posts a
 * PriceLoadFailedTask for the listener on the controller's handler.
 */
package app.asset.loader;

import app.analytics2.AnalyticsManager;

import java.util.HashMap;

public class IabItemsLoadCallback implements ProLicenseController.RestoreListener {
    public final ProLicenseController presenter;
    public final ProLicenseController.PurchaseListener listener;

    public IabItemsLoadCallback(ProLicenseController presenter, ProLicenseController.PurchaseListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }


    /**
     * Only forwards to onLoadFailed, so both entry points report a failure in the same way.
     */
    public void onError(Exception exception) {
        onLoadFailed(exception);
    }

    public void onLoadFailed(Exception exception) {
        ProLicenseController.logger.error("load pab iab items sku failed, error ", exception);
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        HashMap<String, Object> analyticsMap = new HashMap<>();
        analyticsMap.put("result", "failure");
        analyticsMap.put("reason", exception.getMessage());
        analytics.trackEvent("iab_items_load_result", analyticsMap);
        presenter.handler.post(new PriceLoadFailedTask(listener));
    }
}
