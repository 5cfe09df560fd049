/*
 * Runs the pro upgrade screen for an UpgradeMvpView. It subscribes to EventBus while a view is
 * attached. showPurchaseResult turns the configured items into Products that Play has a price for.
 * Both startPurchase methods query the account's existing Play purchases, then either apply one
 * through ProLicenseController or open Play's purchase flow. The shared purchasing flag marks a
 * purchase or restore in progress: onEvent acts only while it is set, and every failure path
 * clears it. Billing callbacks can arrive after the view is dropped, so each one checks view
 * before touching it.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.asset.loader.ProLicenseController;
import app.billing.BillingHelper;
import app.billing.BillingManager;
import app.billing.IabSummaryHelper;
import app.billing.PurchaseUtils;
import app.billing.inventory.PurchaseResult;
import app.billing.model.BillingPeriod;
import app.billing.model.SkuInfo;
import app.billing.model.SubsSkuInfo;
import app.billing.model.product.ProductInfo;
import app.common.Logger2;
import app.file.AppForegroundChecker;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import license.billing.model.IabItemsSummary;
import license.billing.model.Product;
import license.upgrade.view.UpgradeMvpView;
import license.upgrade.view.UpgradeView;

import com.android.billingclient.api.Purchase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Drives the pro upgrade screen: loads the offered products and their Play prices, buys one, or
 * restores an earlier purchase. A purchase counts only once BillingHelper reports pro, which it
 * learns through the licence event; the screen then shows the upgraded state.
 */
public class LicenseUpgradePresenter extends AbstractPresenter<UpgradeMvpView> implements UpgradeView {
    public static final Logger2 LOG = new Logger2("LicenseUpgradePresenter");

    /** Which products a screen offers; each scope has its own remote config entry. */
    public enum UpgradeScope {
        /**
         * The only scope defined, so every caller of showPurchaseResult offers the same configured
         * items.
         */
        ALL("app_IabProductItems");

        public final String configKey;

        UpgradeScope(String configKey) {
            this.configKey = configKey;
        }
    }

    /** True from the start of a purchase or restore until the screen has shown its outcome. */
    public boolean purchasing;

    @Override
    public void onTakeView(UpgradeMvpView view) {
        // Without this registration onEvent is never called, and a purchase applied through
        // applyPurchase would leave purchasing set with no outcome shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDropView() {
        // After this no licence events reach the presenter; billing callbacks still pending rely
        // on their own view null checks.
        EventBus.getDefault().unregister(this);
        super.onDropView();
    }

    public ProLicenseController getController() {
        // view.getContext() needs an attached view, so each caller checks view first.
        return ProLicenseController.getInstance(view.getContext());
    }

    @Override
    public void showLoading(boolean showOrHide) {
        // Returns without a view, so the billing callbacks can call it after the screen has gone.
        if (view == null) {
            return;
        }
        if (showOrHide) {
            view.showToast(null);
        } else {
            view.showContactUs();
        }
    }

    /**
     * The first state of the screen: upgraded for a pro user, otherwise the products of scope
     * with their prices.
     */
    @Override
    public void showPurchaseResult(UpgradeScope scope, boolean restore) {
        if (view == null) {
            return;
        }
        // A restore request returns after one view call, without reading the config or querying
        // prices.
        if (restore) {
            view.onPurchaseCanceled();
            return;
        }
        final IabItemsSummary summary = IabSummaryHelper.parseIabItemsSummary(PurchaseUtils.getIabItemsConfig(scope));
        // With nothing configured, the screen is closed without contacting Play.
        if (summary == null || summary.skuInfoList.isEmpty()) {
            LOG.error("No iab items configured for " + scope, null);
            showLoading(false);
            view.dismissDialog();
            return;
        }
        // Set before the asynchronous price query; the failure path and the no-products path both
        // clear it again with showLoading(false).
        showLoading(true);
        getController().billingClient.queryMultiplePrices(summary.skuInfoList, new BillingManager.PriceListener() {
            @Override
            public void onPriceFailed(BillingManager.SetupError error) {
                LOG.error("Query iab prices failed: " + error, null);
                if (view == null) {
                    return;
                }
                showLoading(false);
                showSetupError(error);
            }

            @Override
            public void onPriceSucceeded(Map<String, ProductInfo> priceList) {
                if (view == null) {
                    return;
                }
                // When Play knows a price for none of the configured ids, the screen closes the
                // same way as with an empty config.
                List<Product> products = toProducts(summary, priceList);
                if (products.isEmpty()) {
                    showLoading(false);
                    view.dismissDialog();
                    return;
                }
                view.showProducts(products, summary);
            }
        });
    }

    /**
     * The configured products Play knows a price for, in config order.
     */
    @NonNull
    public static List<Product> toProducts(@NonNull IabItemsSummary summary, @NonNull Map<String, ProductInfo> priceList) {
        // Example: config items a (subscription), b and c (in-app), with prices for a and c only,
        // gives [a, c]. a gets period and free-trial data from its SubsSkuInfo, and c gets the
        // NONE period with length 0.
        List<Product> products = new ArrayList<>();
        for (SkuInfo skuInfo : summary.skuInfoList) {
            ProductInfo productInfo = priceList.get(skuInfo.productId);
            if (productInfo == null) {
                continue;
            }
            Product product;
            if (skuInfo instanceof SubsSkuInfo) {
                SubsSkuInfo subsSkuInfo = (SubsSkuInfo) skuInfo;
                product = new Product(Product.ProductType.ProSubs, skuInfo.productId, productInfo);
                product.period = subsSkuInfo.period;
                product.hasFreeTrial = subsSkuInfo.supportFreeTrial;
                product.freeTrialDays = subsSkuInfo.freeTrialDays;
            } else {
                product = new Product(Product.ProductType.ProInApp, skuInfo.productId, productInfo);
                product.period = new BillingPeriod(BillingPeriod.NONE, 0);
            }
            // The threshold treats a near-zero float as no discount: 0.0005 leaves Product's own
            // default, while 0.2 is copied.
            if (skuInfo.discount > 0.001) {
                product.discount = skuInfo.discount;
            }
            products.add(product);
        }
        return products;
    }

    /**
     * Buys a product, unless the user already owns a pro purchase, which is then applied.
     */
    @Override
    public void startPurchase(final Product productInfo, @NonNull final String purchaseScene) {
        if (view == null || productInfo == null) {
            return;
        }
        final Context context = view.getContext();
        // Offline, the activity is finished and purchasing stays as it was, since no query starts.
        if (!AppForegroundChecker.isNetworkAvailable(context)) {
            view.finishActivity();
            return;
        }
        // A user BillingHelper already counts as pro goes straight to the licence status, with no
        // Play call.
        if (BillingHelper.getInstance(context).isPro()) {
            view.showLicenseStatus();
            return;
        }
        // Set before the query, so the licence event raised after applyPurchase is the one onEvent
        // handles.
        purchasing = true;
        view.showPurchaseError("loading_for_purchase_iab_pro");
        final ProLicenseController controller = getController();
        // The QueryListener result carries the account's existing in-app and subscription
        // purchases, checked before any new purchase.
        controller.billingClient.queryPrices(new BillingManager.QueryListener() {
            @Override
            public void onQueryFailed(BillingManager.SetupError error) {
                purchasing = false;
                if (view == null) {
                    return;
                }
                view.showPriceError();
                showSetupError(error);
            }

            @Override
            public void onQuerySucceeded(PurchaseResult result) {
                // The screen has gone: the flag is cleared and nothing is bought.
                if (view == null) {
                    purchasing = false;
                    return;
                }
                view.showPriceError();
                boolean subs = productInfo.type == Product.ProductType.ProSubs;
                // Only purchases of the chosen product's type are checked. Since isPro was false
                // above, an owned purchase here has not been counted yet, so the first one is
                // applied instead of buying again.
                List<Purchase> owned = subs ? result.subsPurchases : result.inAppPurchases;
                if (!owned.isEmpty()) {
                    applyPurchase(controller, owned.get(0), subs);
                    return;
                }
                // Play's purchase flow starts from an Activity, taken from the view's context.
                Activity activity = (Activity) view.getContext();
                // The listener carries subs so that a finished purchase is applied as the same
                // type it was bought as.
                BillingManager.PurchaseListener listener = new UpgradePurchaseListener(controller, subs);
                if (subs) {
                    controller.billingClient.purchaseSubs(activity, productInfo.info, purchaseScene, listener);
                } else {
                    controller.billingClient.purchaseInApp(activity, productInfo.info, purchaseScene, listener);
                }
            }
        });
    }

    /**
     * Restores a pro purchase the user made before; with restore false nothing happens.
     */
    @Override
    public void startPurchase(boolean restore) {
        // With restore false or no view, nothing happens and the flag is left alone.
        if (view == null || !restore) {
            return;
        }
        Context context = view.getContext();
        if (!AppForegroundChecker.isNetworkAvailable(context)) {
            view.finishActivity();
            return;
        }
        // The same flag as for purchases, so the licence event after a restore is shown through
        // onEvent.
        purchasing = true;
        view.showPriceLabel("loading_for_restore_iab_pro");
        final ProLicenseController controller = getController();
        controller.billingClient.queryPrices(new BillingManager.QueryListener() {
            @Override
            public void onQueryFailed(BillingManager.SetupError error) {
                purchasing = false;
                if (view == null) {
                    return;
                }
                view.showProgressDialog();
                showSetupError(error);
            }

            @Override
            public void onQuerySucceeded(PurchaseResult result) {
                if (view == null) {
                    purchasing = false;
                    return;
                }
                view.showProgressDialog();
                // In-app purchases are checked first: when both kinds exist, only the first in-app
                // one is applied.
                if (!result.inAppPurchases.isEmpty()) {
                    applyPurchase(controller, result.inAppPurchases.get(0), false);
                } else if (!result.subsPurchases.isEmpty()) {
                    applyPurchase(controller, result.subsPurchases.get(0), true);
                } else {
                    // Nothing to restore means no licence event will follow, so the flag is
                    // cleared and the view is updated here.
                    purchasing = false;
                    view.setProUpgradeEnabled(false);
                }
            }
        });
    }

    /**
     * Records a Play purchase as the licence; a subscription is checked first, and the screen
     * follows once the licence event arrives.
     */
    public void applyPurchase(@NonNull ProLicenseController controller, @NonNull Purchase purchase, boolean subs) {
        // Only subscriptions show a message first; the view may be gone, but the purchase is
        // applied anyway.
        if (subs) {
            if (view != null) {
                view.showInfoMessage("handling_iab_sub_purchase_query");
            }
            ProLicenseController.applySubPurchase(controller, purchase, null);
        } else {
            ProLicenseController.applyInAppPurchase(controller, purchase, null);
        }
    }

    /**
     * Shows the dialog for a failed billing setup: no billing on the device, Play unreachable, or
     * prices not loaded.
     */
    public void showSetupError(BillingManager.SetupError error) {
        if (view == null) {
            return;
        }
        // Any SetupError other than these two falls through to dismissDialog().
        if (error == BillingManager.SetupError.BillingUnavailable) {
            view.hideLoadingView();
        } else if (error == BillingManager.SetupError.ServiceUnavailable) {
            view.showPriceLoadFailed();
        } else {
            view.dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingHelper.ProStatusChangedEvent event) {
        // Events that arrive while no purchase or restore is running are ignored; the flag is
        // cleared first, so a second event for the same purchase is ignored as well.
        if (view == null || !purchasing) {
            return;
        }
        purchasing = false;
        view.hideProgressDialog();
        // The outcome is read from BillingHelper's current state, not from the event's contents.
        if (BillingHelper.getInstance(view.getContext()).isPro()) {
            view.showLicenseStatus();
        } else {
            view.setProUpgradeEnabled(false);
        }
    }

    /**
     * Purchases go through Play's own screen; nothing comes back through activity results.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Applies a finished purchase, or tells the user why it did not go through.
     */
    public class UpgradePurchaseListener implements BillingManager.PurchaseListener {
        public final ProLicenseController controller;
        public final boolean subs;

        public UpgradePurchaseListener(ProLicenseController controller, boolean subs) {
            this.controller = controller;
            this.subs = subs;
        }

        @Override
        public void onPurchased(Purchase purchase) {
            // purchasing stays set here; it is cleared when onEvent receives the licence event
            // that applyPurchase leads to.
            applyPurchase(controller, purchase, subs);
        }

        @Override
        public void onFailed(int code) {
            // Cleared before the view check, so a failure that arrives after the screen has gone
            // still ends the purchase.
            purchasing = false;
            if (view == null) {
                return;
            }
            if (code == 7) {
                // Play says the user owns it already
                view.showBillingUnavailable();
            } else if (code != 1) {
                // Any code other than 1 and 7 shows the pay_failed text with the code appended,
                // e.g. code 3 adds " (3)"; code 1 shows nothing.
                view.showMessageToast(view.getContext().getString(R.string.pay_failed) + " (" + code + ")");
            }
        }
    }
}
