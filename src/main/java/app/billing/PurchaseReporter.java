package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

/**
 * Reports one purchase back to Google Play by acknowledging its token; Play refunds purchases
 * that stay unacknowledged for three days. Runs on a worker thread; the client answers on the
 * main thread.
 */
public class PurchaseReporter implements Runnable {
    @NonNull
    public final BillingManager manager;
    public final String purchaseToken;
    @NonNull
    public final ReportType reportType;

    public PurchaseReporter(@NonNull BillingManager manager, String purchaseToken, @NonNull ReportType reportType) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        BillingClient client = manager.billingClient;
        if (client == null || purchaseToken == null || purchaseToken.isEmpty()) {
            BillingManager.LOG.warn("Skip reporting purchase (" + reportType + "), no client or token");
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        client.acknowledgePurchase(params, billingResult -> BillingManager.LOG.debug(
                "Acknowledge purchase (" + reportType + ") result: " + billingResult.getResponseCode()));
    }
}
