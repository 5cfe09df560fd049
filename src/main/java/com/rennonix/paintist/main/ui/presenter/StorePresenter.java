/*
 * Connects a billing view to a BillingManager created when the view is attached. Product queries,
 * purchase launches and purchase lookups pass straight through once the manager exists.
 * handlePurchase chooses by the manager's ClientState whether to consume now, park the purchase
 * until setup completes, or fail at once. dispose releases the manager.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.billing.BillingManager;
import app.billing.PurchaseUtils;
import app.billing.model.SkuInfo;
import app.billing.model.product.ProductInfo;
import app.common.Logger2;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.mvp.view.BaseView;
import app.ui.view.BillingView;
import app.ui.view.ContextProviderView;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class StorePresenter extends AbstractPresenter implements BillingView {

    public static final Logger2 LOG = new Logger2("StorePresenter");

    /**
     * This stays null until onTakeView, and each delegating method does nothing while it is null.
     */
    public BillingManager billingHelper;

    @Override
    public void queryProducts(@NonNull List<SkuInfo> skuInfoList, @NonNull BillingManager.PriceListener listener) {
        if (billingHelper != null) {
            billingHelper.queryMultiplePrices(skuInfoList, listener);
        }
    }

    @Override
    public void dispose() {
        try {
            // If onTakeView never ran, the NullPointerException is caught here and logged like any
            // other failure, so dispose does not throw.
            billingHelper.dispose();
        } catch (Exception e) {
            LOG.error(null, e);
        }
    }

    @Override
    public void onTakeView(BaseView baseView) {
        ContextProviderView contextProviderView = (ContextProviderView) baseView;
        // The manager is built from the billing key and config that PurchaseUtils supplies, and
        // its setup starts at once.
        billingHelper = new BillingManager(contextProviderView.getContext(), PurchaseUtils.getBillingKey(), PurchaseUtils.getBillingConfig());
        billingHelper.startSetup();
    }

    @Override
    public void launchPurchase(@NonNull Activity activity, @NonNull ProductInfo productInfo, @NonNull BillingManager.PurchaseListener listener) {
        if (billingHelper != null) {
            // Every purchase made from this presenter is tagged with the "props_store" string.
            billingHelper.purchaseInApp(activity, productInfo, "props_store", listener);
        }
    }

    @Override
    public void handlePurchase(@NonNull Purchase purchase, @NonNull BillingManager.ConsumeListener listener) {
        if (billingHelper != null) {
            // If setup failed or the manager was disposed, the listener is answered right away
            // with a null result and false.
            if (billingHelper.state == BillingManager.ClientState.SetupFailed
                    || billingHelper.state == BillingManager.ClientState.Disposed) {
                BillingManager.LOG.error("queryPrice failed, mIabClientState: " + billingHelper.state, null);
                listener.onConsumed(null, false);
            } else if (billingHelper.state == BillingManager.ClientState.Inited
                    || billingHelper.state == BillingManager.ClientState.SettingUp) {
                BillingManager.LOG.info("IabHelper is not setup, do query after setup complete");
                // There is a single pending slot, so a second purchase arriving before setup
                // completes overwrites the first purchase and its listener.
                billingHelper.pendingPurchase = purchase;
                billingHelper.pendingConsumeListener = listener;
            } else if (billingHelper.state == BillingManager.ClientState.SetupSucceeded) {
                billingHelper.consumePurchase(purchase, listener);
            }
        }
    }

    @Override
    public void queryPurchases(@NonNull BillingManager.QueryListener listener) {
        if (billingHelper != null) {
            // Purchase queries go through the manager's queryPrices method.
            billingHelper.queryPrices(listener);
        }
    }
}
