/*
 * Billing contract, declared as a BasePresenter, in which each call reports through a
 * BillingManager listener. It covers price queries for SKUs, launching a purchase from an
 * Activity, handling a purchase with a ConsumeListener, and querying existing purchases.
 */
package app.ui.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import app.billing.BillingManager;
import app.billing.model.SkuInfo;
import app.billing.model.product.ProductInfo;
import app.mvp.presenter.BasePresenter;

import java.util.List;

public interface BillingView extends BasePresenter {

    /**
     * Prices for the given SKUs come back through the PriceListener rather than as a return value.
     */
    void queryProducts(@NonNull final List<SkuInfo> skuInfo,
                         @NonNull final BillingManager.PriceListener listener);


    void launchPurchase(@NonNull final Activity activity,
                        @NonNull final ProductInfo sku,
                        @NonNull final BillingManager.PurchaseListener listener);

    void handlePurchase(@NonNull final Purchase purchase,
                        @NonNull final BillingManager.ConsumeListener listener);


    void queryPurchases(@NonNull final BillingManager.QueryListener listener);
}
