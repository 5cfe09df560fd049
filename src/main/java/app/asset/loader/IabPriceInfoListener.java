/*
 * Receives product prices from BillingManager and turns each configured SKU in priceMap into a
 * Product. It then fills the promotion screen and, when no pro license is known, starts a
 * background purchase restore. Entries are matched by product id against skuMap. Missing prices
 * are reported to ErrorHandler and skipped, so skuList can be shorter than priceMap, and its order
 * follows priceMap's iteration. The RestoreListener is cast to IabItemsLoadCallback without a
 * check. A billing failure and a null or empty price map both end in onLoadFailed.
 */
package app.asset.loader;

import android.os.SystemClock;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.billing.BillingManager;
import app.billing.PurchaseUtils;
import app.billing.BillingHelper;
import app.billing.model.BillingPeriod;
import license.billing.model.Product;
import app.billing.model.price.PriceInfo;
import app.billing.model.product.ProductInfo;
import app.billing.model.InAppSkuInfo;
import app.billing.model.LicenseInfo;
import app.billing.model.ProLicenseChecker;
import app.billing.model.SkuInfo;
import app.billing.model.SubsSkuInfo;
import app.common.ErrorHandler;
import app.common.Logger2;
import app.file.AppForegroundChecker;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class IabPriceInfoListener implements BillingManager.PriceListener {
    public final ProLicenseController manager;
    public final ProLicenseController.RestoreListener listener;
    /**
     * Keys are store product ids and values are SkuInfo subclasses. Iteration order decides
     * skuList's order and so what skuIndex selects.
     */
    public final Map priceMap;
    /**
     * Preferred position in skuList. Anything outside 0..size-1 falls back to index 0.
     */
    public final int skuIndex;
    /**
     * Passed on to RestoreInventoryListener. Here null only suppresses the no-network log line.
     */
    public final ProLicenseController.PurchaseListener activityRef;

    public IabPriceInfoListener(ProLicenseController controller, ProLicenseController.RestoreListener listener, Map priceMap, int skuIndex, ProLicenseController.PurchaseListener purchaseListener) {
        this.manager = controller;
        this.listener = listener;
        this.priceMap = priceMap;
        this.skuIndex = skuIndex;
        this.activityRef = purchaseListener;
    }


    @Override
    public void onPriceFailed(BillingManager.SetupError reason) {
        // name() gives the enum constant, e.g. "BillingError : ServiceUnavailable".
        Exception exception = new Exception("BillingError : " + reason.name());
        ((IabItemsLoadCallback) this.listener).onLoadFailed(exception);
    }

    @Override
    public void onPriceSucceeded(Map<String, ProductInfo> skuMap) {
        // A null or empty map goes to the final else branch and reports "empty sku PriceInfos".
        if (skuMap != null && skuMap.size() != 0) {
            List skuList = new ArrayList();
            Iterator iterator = this.priceMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String iabProductId = (String) entry.getKey();
                SkuInfo product = (SkuInfo) entry.getValue();
                ProductInfo priceInfo = skuMap.get(iabProductId);
                if (priceInfo == null) {
                    ProLicenseController.logger.error("Get null priceInfo from iabProductId: iabProductId", null);
                    StringBuilder builder = new StringBuilder();

                    // Lists every id the store answered, each followed by a comma, e.g. "a,b,", so
                    // the report shows what came back instead of the missing id.
                    for (String key : skuMap.keySet()) {
                        builder.append(key).append(",");
                    }

                    ErrorHandler.getInstance()
                            .report(new IllegalStateException("Get null priceInfo from iabProductId: " + iabProductId + ", responseId: " + builder));
                } else {
                    Product productInfo = null;
                    // Subscriptions copy period and, when supported, trial days. A SkuInfo that is
                    // neither subclass leaves productInfo null, which is still added to skuList;
                    // the currentItem null check further down covers selecting it.
                    if (product instanceof SubsSkuInfo) {
                        productInfo = new Product(Product.ProductType.ProSubs, iabProductId, priceInfo);
                        SubsSkuInfo skuInfoSubs = (SubsSkuInfo) product;
                        productInfo.period = skuInfoSubs.period;
                        if (skuInfoSubs.supportFreeTrial) {
                            productInfo.hasFreeTrial = true;
                            productInfo.freeTrialDays = skuInfoSubs.freeTrialDays;
                        }
                    } else if (product instanceof InAppSkuInfo) {
                        productInfo = new Product(Product.ProductType.ProInApp, iabProductId, priceInfo);
                        productInfo.period = new BillingPeriod(5, 0);
                    }

                    // Discounts of 0.001 or less, such as 0.0005, are ignored and leave the
                    // product's own default.
                    if (productInfo != null && product.discount > 0.001) {
                        productInfo.discount = product.discount;
                    }

                    skuList.add(productInfo);
                }
            }

            // Show the loaded products on the promotion screen
            IabItemsLoadCallback priceLoadCallback = (IabItemsLoadCallback) this.listener;
            // The UI is touched only when a purchase listener exists. The cast requires it to be a
            // ProPromotionActivity.PurchaseCallback.
            if (priceLoadCallback.listener != null) {
                ProPromotionActivity activity = ((ProPromotionActivity.PurchaseCallback) priceLoadCallback.listener).activity;
                Logger2 activityLogger = ProPromotionActivity.logger;
                activityLogger.debug("endLoadingIabPriceInfo");
                ProPromotionActivity.setLoadingVisible(activity, false);
                activityLogger.debug("showIabItemsSkuList: ");
                if (skuList.isEmpty()) {
                    activityLogger.error("showIabItemsSkuList: skuList == null ||skuList.isEmpty()", null);
                } else if (!BillingHelper.getInstance(activity).isPro()) {
                    // Example: skuIndex 2 with three products picks the third; skuIndex 3 or -1
                    // picks the first.
                    if (this.skuIndex >= 0 && this.skuIndex < skuList.size()) {
                        activity.currentItem = (Product) skuList.get(this.skuIndex);
                    } else {
                        activity.currentItem = (Product) skuList.get(0);
                    }
                    if (activity.currentItem != null) {
                        PriceInfo price = activity.currentItem.getPrice();
                        // Currency.getInstance throws IllegalArgumentException for a code it does
                        // not know.
                        Currency currency = Currency.getInstance(price.currencyCode);
                        BillingPeriod period = activity.currentItem.period;
                        DecimalFormat format = new DecimalFormat("0.00");
                        if (activity.subscribeButton != null) {
                            activity.subscribeButton.setEnabled(true);
                        }
                        if (activity.currentItem.hasFreeTrial) {
                            if (activity.dayText != null) {
                                activity.dayText.setVisibility(View.VISIBLE);
                                activity.dayText.setText(activity.getString(R.string.trail_free_days,
                                        Integer.valueOf(activity.currentItem.freeTrialDays)));
                            }
                            if (activity.priceText != null) {
                                activity.priceText.setVisibility(View.VISIBLE);
                                // The price is the upper-case currency code followed by the amount
                                // with two decimals, e.g. USD4.99 or USD5.00.
                                // PurchaseUtils.formatPrice then combines it with the period.
                                activity.priceText.setText(activity.getString(R.string.after_free_trial_content,
                                        PurchaseUtils.formatPrice(activity, period,
                                                currency.toString().toUpperCase() + format.format(price.amount))));
                            }
                        } else {
                            if (activity.dayText != null) {
                                activity.dayText.setVisibility(View.GONE);
                            }
                            if (activity.priceText != null) {
                                activity.priceText.setVisibility(View.VISIBLE);
                                activity.priceText.setText(activity.getString(R.string.after_upgrade_pro_content,
                                        PurchaseUtils.formatPrice(activity, period,
                                                currency.toString().toUpperCase() + format.format(price.amount))));
                            }
                        }
                    }
                }
            }

            // This runs whether or not the screen was updated. Since && binds tighter than ||, a
            // restore starts when license info is missing, or when the type is not pro and no pro
            // in-app purchase is stored. A non-pro license with a stored in-app purchase skips it.
            LicenseInfo licenseInfo = this.manager.licenseManager.getLicenseInfo();
            if (licenseInfo == null || !ProLicenseChecker.isPro(licenseInfo.getLicenseType()) && this.manager.storage.getProInAppPurchase() == null) {
                // Restore the user's inventory when no pro license is known yet
                if (!AppForegroundChecker.isNetworkAvailable(this.manager.context)) {
                    // Offline, the method returns without querying; only a log line marks where a
                    // message would go.
                    if (this.activityRef != null) {
                        ProPromotionActivity.logger.debug("showNoNetworkMessage");
                    }
                    return;
                }
                // The start time feeds the listener's two-second minimum. restoreMode false makes
                // it apply results at once with no delay or screen messages.
                long startTime = SystemClock.elapsedRealtime();
                this.manager.billingClient.queryPurchases(new RestoreInventoryListener(this.manager, startTime, false, this.activityRef));
            }

        } else {
            ((IabItemsLoadCallback) this.listener).onLoadFailed(new Exception("empty sku PriceInfos"));
        }
    }
}
