/*
 * Chains SkuDetails queries: each response adds its details to a list shared along the chain, then
 * takes the next params off the front of the remaining list and hands them to
 * manager.querySkuDetailsInternal with the same lists. Listener answers go through
 * manager.handler.
 */
package app.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.model.product.ProductInfo;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the answer of one SkuDetails query and runs the next one; after the last query the
 * listener gets every product found, keyed by product id. Any failed query ends the chain with
 * onPriceFailed.
 */
public class SkuQueryCallback implements SkuDetailsResponseListener {
    @NonNull
    public final BillingManager manager;
    @NonNull
    public final BillingManager.PriceListener listener;
    @NonNull
    public final List<SkuDetails> resultDetails;
    /**
     * Shared and shrunk by every callback in the chain; empty means this response is the last.
     */
    @NonNull
    public final List<SkuDetailsParams> remainQueries;

    public SkuQueryCallback(@NonNull BillingManager manager, @NonNull BillingManager.PriceListener listener,
                            @NonNull List<SkuDetails> resultDetails, @NonNull List<SkuDetailsParams> remainQueries) {
        this.manager = manager;
        this.listener = listener;
        this.resultDetails = resultDetails;
        this.remainQueries = remainQueries;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
        int responseCode = billingResult.getResponseCode();
        // The first failed response stops the chain, and the details gathered so far are
        // discarded.
        if (responseCode != BillingManager.RESPONSE_OK) {
            BillingManager.LOG.error("Query sku details failed: " + responseCode, null);
            final BillingManager.SetupError error = BillingManager.toSetupError(responseCode);
            manager.handler.post(() -> listener.onPriceFailed(error));
            return;
        }
        // A null list on success adds nothing and the chain goes on.
        if (list != null) {
            resultDetails.addAll(list);
        }
        if (!remainQueries.isEmpty()) {
            // If two params remain, this callback starts the first, the next callback starts the
            // second, and the one after that finds the list empty and builds the map.
            SkuDetailsParams next = remainQueries.remove(0);
            manager.querySkuDetailsInternal(next, remainQueries, resultDetails, listener);
            return;
        }
        final Map<String, ProductInfo> priceList = new HashMap<>();
        for (SkuDetails skuDetails : resultDetails) {
            // A product id seen twice keeps the details from the later response.
            priceList.put(skuDetails.getSku(), new ProductInfo(skuDetails));
        }
        manager.handler.post(() -> listener.onPriceSucceeded(priceList));
    }
}
