package app.ui.listener;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import java.util.List;

import app.billing.BillingManager;
import app.billing.BillingManager.SetupError;
import app.billing.inventory.PurchaseResult;

/**
 * Handles the result of querying the user's existing purchases in the store: failures and null
 * results are only logged, while each in-app purchase is passed on to the presenter.
 */
public class StoreInventoryListener implements BillingManager.QueryListener {
    
    public final StoreActivity activity;
    
    public StoreInventoryListener(StoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onQueryFailed(SetupError error) {
        StoreActivity.logger4.error(new StringBuilder("checkUserInventory onQueryError====> ")
                .append(error.toString())
                .toString(), null);
    }
    
    @Override
    public void onQuerySucceeded(PurchaseResult result) {
        // A null result is logged and nothing further happens.
        if (result == null) {
            StoreActivity.logger4.error("checkUserInventory onQueryInventoryFinished ===> IabInventory null", null);
            return;
        }
        
        List<Purchase> purchaseList = result.inAppPurchases;
        for (Purchase purchase : purchaseList) {
            // Each purchase gets its own ConsumeCallback that holds this listener and that
            // purchase.
            activity.getPresenter().handlePurchase(purchase, new ConsumeCallback(this, purchase));
        }
    }
}
