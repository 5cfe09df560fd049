/*
 * Handles the subscribe button on the pro promotion screen. It checks that a product is chosen and
 * that the network is up, shows the purchase loading state, and starts a price query. The query's
 * result goes to a PurchaseInventoryListener, which also receives the start time, the listener,
 * the product and the pro_promotion entry point.
 */
package app.ui.listener;

import android.os.SystemClock;
import android.view.View;

import app.analytics2.AnalyticsManager;
import license.billing.model.Product;
import app.asset.loader.ProLicenseController;
import app.asset.loader.PurchaseInventoryListener;
import app.file.AppForegroundChecker;
import app.util.MessageHelper;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

public final class PromotionSubscribeClickListener
implements View.OnClickListener {
    public final ProPromotionActivity activity;

    public PromotionSubscribeClickListener(ProPromotionActivity proPromotionActivity) {
        this.activity = proPromotionActivity;
    }

    @Override
    public final void onClick(View view) {
        // With no product selected, nothing is tracked or bought; only an error is logged.
        if (this.activity.currentItem == null) {
            ProPromotionActivity.LOG.error("mRecommendSku == null", null);
            return;
        }
        AnalyticsManager.getInstance().trackEvent("pro_promotion_subscribe", null);
        ProLicenseController proLicenseController = ProLicenseController.getInstance(this.activity);
        Product skuDetail = this.activity.currentItem;
        ProPromotionActivity proPromotionActivity = this.activity;
        ProLicenseController.PurchaseListener purchaseListener = proPromotionActivity.purchaseCallback;
        String entryPoint = "pro_promotion";
        // Without a network the click ends here, and the only feedback is a debug log written when
        // a purchase listener exists.
        if (!AppForegroundChecker.isNetworkAvailable(proLicenseController.context)) {
            if (purchaseListener != null) {
                ProPromotionActivity.LOG.debug("showNoNetworkMessage");
            }
            return;
        }
        AnalyticsManager.getInstance().trackEvent("click_upgrade_button", AnalyticsManager.EventParams.commonParams("start_purchase_iab_pro"));
        if (skuDetail != null) {
            if (purchaseListener != null) {
                // The listener is cast to the activity's PurchaseCallback, so any other
                // PurchaseListener type would throw ClassCastException here.
                ProPromotionActivity.PurchaseCallback callback = (ProPromotionActivity.PurchaseCallback) purchaseListener;
                MessageHelper.notifyConcat("showLoadingForIabPurchase: ", "waiting_for_purchase_iab", ProPromotionActivity.LOG);
                ProPromotionActivity.setLoadingVisible(callback.activity, true);
            }
            // elapsedRealtime is a monotonic clock, so a duration measured from it is not affected
            // by changes to the wall clock.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            PurchaseInventoryListener purchaseImpl = new PurchaseInventoryListener(proLicenseController, elapsedRealtime, purchaseListener, skuDetail, proPromotionActivity, entryPoint);
            proLicenseController.billingClient.queryPrices(purchaseImpl);
        }
    }
}
