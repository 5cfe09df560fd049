package license.billing.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.model.BillingPeriod;
import app.billing.model.price.PriceInfo;
import app.billing.model.product.ProductInfo;

/**
 * A pro licence product as the upgrade screens list it: its kind, the Play product behind it,
 * the billing period, the free trial and the discount shown against the original price.
 */
public class Product {

    public enum ProductType {
        ProSubs, ProInApp
    }

    @NonNull
    public final ProductType type;
    @NonNull
    public final String productId;
    /** The Play product, used to launch the purchase flow. */
    @NonNull
    public final ProductInfo info;
    @Nullable
    public BillingPeriod period;
    public boolean hasFreeTrial;
    public int freeTrialDays;
    /** Share taken off the original price, 0.3 for 30 %; 0 when there is no discount. */
    public double discount;

    public Product(@NonNull ProductType type, @NonNull String productId, @NonNull ProductInfo info) {
        this.type = type;
        this.productId = productId;
        this.info = info;
    }

    @NonNull
    public PriceInfo getPrice() {
        return info.price;
    }
}
