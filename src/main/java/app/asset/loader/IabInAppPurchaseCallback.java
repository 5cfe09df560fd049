/*
 * Receives the outcome of a one-time Play purchase launched from
 * ProLicenseController.startPurchase and turns it into analytics events, license changes and UI
 * messages. A reported purchase with a non-empty order id, sku and token goes to
 * ProLicenseController.applyInAppPurchase. Anything else ends in a pay-failed message. A non-null
 * listener must be a ProPromotionActivity.PurchaseCallback, because every UI call goes through
 * that cast.
 */
package app.asset.loader;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.AnalyticsManager;
import app.billing.BillingManager;
import app.billing.PurchaseUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class IabInAppPurchaseCallback implements BillingManager.PurchaseListener {
    public final ProLicenseController controller;
    public final ProLicenseController.PurchaseListener listener;

    public IabInAppPurchaseCallback(ProLicenseController proLicenseController, ProLicenseController.PurchaseListener listener) {
        this.controller = proLicenseController;
        this.listener = listener;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // Both completion events are sent before any validation, so they count every purchase the
        // billing client reports, whether valid or not.
        Map<String, Object> inAppCompleteParams = new HashMap<>();
        inAppCompleteParams.put("where", "from_upgrade_pro");
        AnalyticsManager.getInstance().trackEvent("iab_inapp_pay_complete", inAppCompleteParams);
        Map<String, Object> completeParams = new HashMap<>();
        completeParams.put("where", "from_upgrade_pro");
        AnalyticsManager.getInstance().trackEvent("iab_pay_complete", completeParams);

        String orderId = purchase.getOrderId();
        String sku = PurchaseUtils.getSku(purchase);
        String token = purchase.getPurchaseToken();

        // TextUtils.isEmpty treats null and "" alike. A purchase missing any one of the three
        // values, for example a null order id, lands in the failure branch.
        @SuppressWarnings("ConstantConditions") boolean isPaySuccess = !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(sku)
                && !TextUtils.isEmpty(token);
        if (isPaySuccess) {
            Map<String, Object> resultParams = new HashMap<>();
            resultParams.put("result", "success");
            AnalyticsManager.getInstance().trackEvent("iab_inapp_pay_result", resultParams);
            // applyInAppPurchase repeats this same check, then stores the order, records the
            // license event and tells the listener about success.
            ProLicenseController.applyInAppPurchase(controller, purchase, listener);
        } else {
            // The failure event carries the fixed reason invalid_pay_info, which separates it from
            // billing errors, whose reason is the numeric response code.
            Map<String, Object> resultParams = new HashMap<>();
            resultParams.put("result", "failure");
            resultParams.put("reason", "invalid_pay_info");
            AnalyticsManager.getInstance().trackEvent("iab_inapp_pay_result", resultParams);
            if (listener != null) {
                ((ProPromotionActivity.PurchaseCallback) listener).showPurchaseFailedWith(controller.context.getString(R.string.pay_failed));
            }
        }
    }

    @Override
    public void onFailed(int responseCode) {
        // Code 7 is handled as an item already owned and shows the already-purchased screen
        // instead of an error. Code 1 shows nothing. Any other code shows pay_failed with the code
        // appended, for example code 6 gives "<pay_failed text> (6)".
        if (responseCode == 7) {
            if (listener != null) {
                ((ProPromotionActivity.PurchaseCallback) listener).showAlreadyPurchased();
            }
        } else if (responseCode != 1 && listener != null) {
            // failed to pay
            String message = controller.context.getString(R.string.pay_failed) + " (" + responseCode + ")";
            ((ProPromotionActivity.PurchaseCallback) listener).showPurchaseFailedWith(message);
        }

        // The result event is sent for every code, including 7 and 1, after the UI handling.
        Map<String, Object> failureParams = new HashMap<>();
        failureParams.put("result", "failure");
        failureParams.put("reason", String.valueOf(responseCode));
        AnalyticsManager.getInstance().trackEvent("iab_inapp_pay_result", failureParams);

    }
}
