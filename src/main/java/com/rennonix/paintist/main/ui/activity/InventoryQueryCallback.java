/*
 * Handles the result of the purchase-list query that follows a completed purchase. It looks for
 * the just-bought purchase in the returned list, comparing keys from PurchaseUtils.getPurchaseKey.
 * On a match it reports ownership to the listener and refreshes the affected store row. It then
 * hands the purchase to the presenter for handling. It reads the activity, list view, row position
 * and listener from the PurchaseCallback that created it, so both objects share that state.
 */
package com.rennonix.paintist.main.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.PurchaseUtils;
import app.billing.inventory.PurchaseResult;
import app.ui.adapter.StoreAdapter;
import app.ui.listener.StoreConsumeListener;
import app.util.MessageHelper;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class InventoryQueryCallback implements BillingManager.QueryListener {
    public final PurchaseCallback purchaseCallback;
    public final Purchase purchase;

    public InventoryQueryCallback(PurchaseCallback callback, Purchase purchase) {
        this.purchaseCallback = callback;
        this.purchase = purchase;
    }

    @Override
    public void onQuerySucceeded(PurchaseResult iabInventory) {
        StoreActivity activity = this.purchaseCallback.activity;
        Purchase purchase = this.purchase;
        RecyclerView recyclerView = this.purchaseCallback.recyclerView;
        int position = this.purchaseCallback.position;
        StoreActivity.PurchaseResultListener callback = this.purchaseCallback.listener;
        if (iabInventory == null) {
            StoreActivity.logger4.error("Store onQueryInventoryFinished ===> IabInventory null", null);
        } else if (purchase == null) {
            StoreActivity.logger4.error("Store onQueryInventoryFinished ===> Purchase null", null);
        } else {
            List<Purchase> purchaseList = iabInventory.inAppPurchases;
            if (purchaseList != null) {
                String purchaseKey = PurchaseUtils.getPurchaseKey(purchase);
                for (Purchase iterPurchase : purchaseList) {
                    String iterPurchaseKey = PurchaseUtils.getPurchaseKey(iterPurchase);
                    // The null check on the iterated key means a purchase without a key never
                    // counts as a match, even when the target key is also null.
                    if (iterPurchaseKey != null && iterPurchaseKey.equals(purchaseKey)) {
                        // onOwned fires for every match, but the row refresh and handlePurchase
                        // run only when the adapter is a StoreAdapter.
                        callback.onOwned();
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        if (adapter instanceof StoreAdapter) {
                            adapter.notifyItemChanged(position);
                            activity.getPresenter().handlePurchase(purchase, new StoreConsumeListener(activity, callback, purchase));
                        }
                        // Only the first matching entry is acted on, so a duplicate purchase in
                        // the list does not trigger handling twice.
                        return;
                    }
                }
            }

        }
    }

    /**
     * A failed query is only logged; the user gets no message from this path.
     */
    @Override
    public void onQueryFailed(BillingManager.SetupError error) {
        StoreActivity.logger4.error(MessageHelper.newStringBuilder("queryUserInventory onQueryError ===> ").append(error.toString()).toString(), null);
    }
}
