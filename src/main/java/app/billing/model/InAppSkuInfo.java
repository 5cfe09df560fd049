package app.billing.model;

import androidx.annotation.NonNull;

/**
 * A one-time product of the pro licence.
 */
public class InAppSkuInfo extends SkuInfo {

    public InAppSkuInfo(@NonNull String productId, double discount) {
        super(productId, discount);
    }

    @Override
    public int getType() {
        return 1;
    }
}
