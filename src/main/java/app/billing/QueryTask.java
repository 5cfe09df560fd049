package app.billing;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Reports every purchase token that a purchase query found unacknowledged, one after another on
 * the thread that runs it.
 */
public class QueryTask implements Runnable {
    @NonNull
    public final BillingManager manager;
    @NonNull
    public final List<String> purchaseTokens;

    public QueryTask(@NonNull BillingManager manager, @NonNull List<String> purchaseTokens) {
        this.manager = manager;
        this.purchaseTokens = purchaseTokens;
    }

    @Override
    public void run() {
        for (String token : purchaseTokens) {
            new PurchaseReporter(manager, token, ReportType.QUERIED).run();
        }
    }
}
