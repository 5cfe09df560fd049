package app.billing.model.price;

import androidx.annotation.NonNull;

/**
 * A price as the store reports it: the ISO 4217 currency code and the amount in that currency.
 */
public class PriceInfo {
    @NonNull
    public final String currencyCode;
    public final double amount;

    public PriceInfo(@NonNull String currencyCode, double amount) {
        this.currencyCode = currencyCode;
        this.amount = amount;
    }

    @NonNull
    @Override
    public String toString() {
        return currencyCode + " " + amount;
    }
}
