package app.billing.model;

import androidx.annotation.NonNull;

/**
 * A product id to ask Google Play about. getType tells the kind: 1 is a one-time (in-app)
 * product, any other value a subscription. discount is the share taken off the original price,
 * 0.3 for 30 %, or 0 for none.
 */
public abstract class SkuInfo {
    @NonNull
    public final String productId;
    public final double discount;

    public SkuInfo(@NonNull String productId, double discount) {
        this.productId = productId;
        this.discount = discount;
    }

    public abstract int getType();
}
