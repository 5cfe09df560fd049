package app.billing.inventory;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What a purchase query found: the one-time purchases and the subscriptions the user owns.
 */
public class PurchaseResult {
    @NonNull
    public final List<Purchase> inAppPurchases;
    @NonNull
    public final List<Purchase> subsPurchases;

    public PurchaseResult(@NonNull List<Purchase> inAppPurchases, @NonNull List<Purchase> subsPurchases) {
        this.inAppPurchases = inAppPurchases;
        this.subsPurchases = subsPurchases;
    }
}
