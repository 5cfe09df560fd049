/*
 * Handles the result of consuming a purchase during the store's inventory check. On success it
 * takes the purchase's product id and removes it from the store activity's unconsumed id list,
 * then saves JSON through UserProfile. On failure it only logs an error.
 */
package app.ui.listener;

import android.text.TextUtils;

import app.billing.BillingManager;
import app.billing.PurchaseUtils;
import app.files.GsonHelper;
import app.prefs.UserProfile;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import java.util.List;

public final class ConsumeCallback implements BillingManager.ConsumeListener {
    public final StoreInventoryListener presenter;
    public final Purchase purchase;

    public ConsumeCallback(StoreInventoryListener presenter, Purchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public final void onConsumed(Purchase purchase, boolean success) {
        StoreInventoryListener presenter = this.presenter;
        // Reads the purchase captured at construction, not the one passed into onConsumed.
        Purchase items = this.purchase;
        if (success) {
            String productId = PurchaseUtils.getProductId(items);
            StoreActivity xx = presenter.activity;
            // An empty or null product id skips the list update and the save.
            if (!TextUtils.isEmpty(productId)) {
                List<String> productIds = xx.getUnconsumedProductIds();
                // If the activity has no list, nothing is removed or saved.
                if (productIds != null) {
                    productIds.remove(productId);
                    String json = GsonHelper.getInstance().toJson(productId);
                    // A null result from toJson is stored as an empty string.
                    UserProfile.saveUnconsumedProductIds(xx, json == null ? "" : json);
                }
            }
        } else {
            // No retry is made; the id stays in the unconsumed list.
            StoreActivity.logger4.error("checkUserInventory onConsumeFinished ===> error", null);
        }
    }
}
