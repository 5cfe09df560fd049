package app.billing.model.product;

import androidx.annotation.NonNull;

import app.billing.model.price.PriceInfo;

import com.android.billingclient.api.SkuDetails;

/**
 * One product as Google Play describes it after a price query: the SkuDetails needed to launch
 * the purchase flow, and its price.
 */
public class ProductInfo {
    @NonNull
    public final SkuDetails skuDetails;
    @NonNull
    public final PriceInfo price;

    public ProductInfo(@NonNull SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        // Play reports amounts in micros: 4990000 is 4.99.
        this.price = new PriceInfo(skuDetails.getPriceCurrencyCode(),
                skuDetails.getPriceAmountMicros() / 1000000.0);
    }

    @NonNull
    public String getProductId() {
        return skuDetails.getSku();
    }
}
