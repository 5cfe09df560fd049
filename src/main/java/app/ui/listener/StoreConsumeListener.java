/*
 * Handles the result of consuming an in-app purchase for the store screen. A successful consume
 * notifies the purchase callback through onCancelled. A failed one adds the token of the purchase
 * given at construction to the activity's pending list and persists the list as JSON in
 * UserProfile.
 */
package app.ui.listener;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import app.files.GsonHelper;
import app.prefs.UserProfile;
import app.billing.BillingManager;
import app.billing.PurchaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class StoreConsumeListener implements BillingManager.ConsumeListener {
    private final StoreActivity activity;
    /**
     * This callback is notified only when the consume succeeds.
     */
    private final StoreActivity.PurchaseResultListener callback;
    private final Purchase purchase;

    public StoreConsumeListener(StoreActivity activity, StoreActivity.PurchaseResultListener callback, Purchase purchase) {
        this.activity = activity;
        this.callback = callback;
        this.purchase = purchase;
    }

    @Override
    public final void onConsumed(Purchase purchase, boolean success) {
        if (success) {
            callback.onCancelled();
        } else {
            // Keep the token of the unconsumed purchase so it can be handled later
            List<String> tokens = activity.getPendingPurchaseTokens();
            // When no pending list exists yet, a new one is started, so the first failure stores a
            // one-token list.
            if (tokens == null) {
                tokens = new ArrayList<>();
            }
            // The token comes from the purchase stored at construction, not from the callback's
            // purchase argument.
            tokens.add(PurchaseUtils.getPurchaseToken(this.purchase));
            String json = GsonHelper.getInstance().toJson(tokens);
            // A null serialization is stored as an empty string rather than null.
            UserProfile.setPendingPurchaseTokens(activity, json == null ? "" : json);
            StoreActivity.logger4.debug("Store onConsumeFinished ===> error", null);
        }
    }
}
