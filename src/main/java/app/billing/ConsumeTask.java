package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

/**
 * Passes the answer of one consume request to the caller's listener, with the purchase it was
 * for. Google Play calls it on the main thread.
 */
public class ConsumeTask implements ConsumeResponseListener {
    @NonNull
    public final BillingManager.ConsumeListener listener;
    @NonNull
    public final Purchase purchase;

    public ConsumeTask(@NonNull BillingManager.ConsumeListener listener, @NonNull Purchase purchase) {
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        int responseCode = billingResult.getResponseCode();
        BillingManager.LOG.debug("Consume finished, responseCode: " + responseCode);
        listener.onConsumed(purchase, responseCode == BillingManager.RESPONSE_OK);
    }
}
