/*
 * Process-wide coordinator for Pro purchases through Play billing. startPurchase checks the stored
 * license and, if it is not already Pro, launches a subscription or one-time purchase with an
 * IabSubPurchaseCallback or IabInAppPurchaseCallback. Those callbacks, and
 * PurchaseInventoryListener for purchases already in the user's inventory, call applySubPurchase
 * or applyInAppPurchase, which save the order in OrderStorage, record it and update the UI. Shared
 * state lives in the instance from getInstance: its constructor starts billing setup, and its
 * handler carries the listeners' delayed UI work.
 */
package app.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.billing.BillingManager;
import app.billing.OrderStorage;
import app.billing.PurchaseUtils;
import app.billing.model.LicenseInfo;
import app.billing.model.PayChannel;
import app.billing.model.product.ProductInfo;
import app.billing.model.ProLicenseChecker;
import license.billing.model.Product;
import app.common.Logger2;
import app.common.TaskExecutor;

public class ProLicenseController {
    /**
     * This field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built controller.
     */
    public static volatile ProLicenseController instance;
    public static final Logger2 logger = new Logger2("PCLicenseController");

    public final Context context;
    public final BillingHelper licenseManager;
    public final OrderStorage storage;
    public final BillingManager billingClient;
    public final Handler handler;

    public ProLicenseController(Context context) {
        // Only the application context is kept, so the shared instance does not hold an Activity.
        // Through getInstance, the argument already is the application context.
        this.context = context.getApplicationContext();
        this.licenseManager = BillingHelper.getInstance(context);
        storage = OrderStorage.getInstance(context);
        billingClient = new BillingManager(context,
                PurchaseUtils.getLicenseKey(), PurchaseUtils.getGaidKey());
        // Billing setup starts as soon as the controller exists, ahead of any purchaseSubs or
        // purchaseInApp call on billingClient.
        billingClient.startSetup();
        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none. So the first getInstance call must come from a looper thread, and the
        // delayed runnables posted by PurchaseInventoryListener run on that thread.
        handler = new Handler();
    }

    /**
     * Persists a one-time purchase and grants Pro. If the order id, sku or token is empty, it does
     * nothing at all, and the listener is not told either.
     */
    public static void applyInAppPurchase(final ProLicenseController controller, final Purchase purchase, final PurchaseListener listener) {
        String orderId = purchase.getOrderId();
        String sku = PurchaseUtils.getSku(purchase);
        String token = purchase.getPurchaseToken();
        @SuppressWarnings("ConstantConditions") boolean verifySuccess = !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(sku)
                && !TextUtils.isEmpty(token);
        if (verifySuccess) {
            OrderStorage backupStorage = controller.storage;
            String backupOrderInfo = sku + "|" + token;
            // A compact backup is written first as sku and token joined by a bar. For example, sku
            // "pro" and token "abc" are stored as "pro|abc".
            backupStorage.prefs.setString(backupStorage.context, "backup_pro_inapp_iab_order_info", backupOrderInfo);
            OrderStorage orderStorage = controller.storage;
            JSONObject orderInfo = new JSONObject();
            // A JSONException is only logged. The flag reset, order save and license event below
            // still run, so the backup string may then be the only record of the order.
            try {
                orderInfo.put("order_id", orderId);
                orderInfo.put("iab_product_item_id", sku);
                orderInfo.put("payment_id", token);
                orderStorage.prefs.setString(orderStorage.context, "pro_inapp_order_info", orderInfo.toString());
            } catch (JSONException e) {
                OrderStorage.logger.error(null, e);
            }
            controller.storage.setFlag(false);
            OrderStorage trackStorage = controller.storage;
            PurchaseUtils.getPayChannelId();
            // The in-app path passes 3 and no listener to saveOrder. applySubPurchase passes 2 and
            // a PurchaseTrackListener.
            trackStorage.saveOrder(3, orderId, token, null, null);
            // The license event is recorded on the PLAY_PRO_IAB channel before the listener is
            // told that the purchase succeeded.
            LicenseInfo event = BillingHelper.createEvent(PayChannel.PLAY_PRO_IAB, 1);
            controller.licenseManager.recordEvent(event);
            if (listener != null) {
                ((ProPromotionActivity.PurchaseCallback) listener).updateUIForPurchaseSuccess();
            }
        }
    }

    /**
     * Persists a subscription purchase, then starts a background query for it. Like the in-app
     * path, it ignores a purchase with an empty order id, sku or token, with no UI feedback.
     */
    public static void applySubPurchase(final ProLicenseController controller, final Purchase purchase, final PurchaseListener listener) {
        logger.info("====> handleIabProSubPurchaseInfo " + purchase.getOriginalJson());
        String orderId = purchase.getOrderId();
        String sku = PurchaseUtils.getSku(purchase);
        String token = purchase.getPurchaseToken();
        @SuppressWarnings("ConstantConditions") boolean verifySuccess = !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(sku)
                && !TextUtils.isEmpty(token);
        if (verifySuccess) {
            if (listener != null) {
                ProPromotionActivity.PurchaseCallback callback = (ProPromotionActivity.PurchaseCallback) listener;
                ProPromotionActivity.logger.info("showHandlingIabSubPurchaseQuery: " + "querying_iab_sub_item");
                // This turns the activity's loading state on. Nothing in this method turns it off
                // again.
                ProPromotionActivity.setLoading(callback.activity, true);
            }

            OrderStorage backupStorage = controller.storage;
            String backupOrderInfo = sku + "|" + token;
            // The subscription backup uses its own key, backup_pro_subs_order_info, in the same
            // "sku|token" format as the in-app backup.
            backupStorage.prefs.setString(backupStorage.context, "backup_pro_subs_order_info", backupOrderInfo);
            OrderStorage orderStorage = controller.storage;
            JSONObject orderInfo = new JSONObject();
            try {
                orderInfo.put("order_id", orderId);
                orderInfo.put("iab_product_item_id", sku);
                orderInfo.put("payment_id", token);
                // The JSON record goes under the same pro_inapp_order_info key that one-time
                // purchases use, so the purchase applied last is the one stored there.
                orderStorage.prefs.setString(orderStorage.context, "pro_inapp_order_info", orderInfo.toString());
            } catch (JSONException e) {
                OrderStorage.logger.error(null, e);
            }
            controller.storage.setFlag(false);
            OrderStorage trackStorage = controller.storage;
            PurchaseUtils.getPayChannelId();
            // Unlike the in-app path, this order save gets a PurchaseTrackListener bound to this
            // controller.
            trackStorage.saveOrder(2, orderId, token, null, new PurchaseTrackListener(controller));

            final String subsPurchaseSku = PurchaseUtils.getSku(purchase);
            OrderStorage queryStorage = controller.storage;
            final String token1 = purchase.getPackageName();
            final String payload = purchase.getPurchaseToken();
            PurchaseQueryListener queryListener = new PurchaseQueryListener(controller, listener);
            // The query task is built from the purchase's package name, sku and token. Its
            // listener is assigned before TaskExecutor starts it, so the task has it from the
            // start.
            OrderStorage.SubPurchaseQueryTask queryTask = new OrderStorage.SubPurchaseQueryTask(queryStorage.context, token1, subsPurchaseSku, payload);
            queryTask.listener = queryListener;
            TaskExecutor.execute(queryTask, new Void[0]);
        }
    }

    // Entry point of a purchase: skips it when the license is already Pro, otherwise starts the Play billing flow.
    public static void startPurchase(final ProLicenseController controller, final Activity activity, Product sku, String productId, final PurchaseListener listener) {
        // A null product stops here with an error log, and the listener gets no callback.
        if (sku == null) {
            logger.error("Sku is not loaded, load sku before start purchase!", null);
            return;
        }

        // Only ProSubs takes the subscription path. Every other product type, not just ProInApp,
        // goes to the one-time branch.
        if (sku.type == Product.ProductType.ProSubs) {
            LicenseInfo eventLicenseInfo = controller.licenseManager.getLicense();
            // Pro status is judged from the stored license's type, and a missing license counts as
            // not Pro.
            boolean alreadyPayed = eventLicenseInfo != null && ProLicenseChecker.isPro(eventLicenseInfo.getLicenseType());

            // When the user is already Pro, no billing flow starts. The listener just gets the
            // success UI.
            if (alreadyPayed) {
                logger.info("License has already been Pro, skip the purchase action and refresh ui");
                if (listener != null) {
                    ((ProPromotionActivity.PurchaseCallback) listener).updateUIForPurchaseSuccess();
                }
            } else {
                logger.info("Play pay for the iabSubProduct: " + sku.productId);

                ProductInfo iabSkuId = sku.info;

                // Purchase start
                HashMap<String, Object> startParams = new HashMap<>();
                // Two events are sent, the subscription start event and begin_checkout, and both
                // are tagged from_upgrade_sub.
                startParams.put("where", "from_upgrade_sub");
                AnalyticsManager.getInstance().trackEvent("iab_sub_pay_start", startParams);
                HashMap<String, Object> checkoutParams = new HashMap<>();
                checkoutParams.put("where", "from_upgrade_sub");
                AnalyticsManager.getInstance().trackEvent("begin_checkout", checkoutParams);

                // The callback carries the controller and listener, so its result can reach
                // applySubPurchase and the UI.
                controller.billingClient.purchaseSubs(activity, iabSkuId, productId, new IabSubPurchaseCallback(controller, listener));
            }
        } else {

            // The one-time branch repeats the same Pro check, so an owned Pro license blocks
            // either kind of purchase.
            LicenseInfo eventLicenseInfo = controller.licenseManager.getLicense();
            boolean alreadyPayed = eventLicenseInfo != null && ProLicenseChecker.isPro(eventLicenseInfo.getLicenseType());

            if (alreadyPayed) {
                logger.info("License has already been Pro, skip the purchase action and refresh ui");
                if (listener != null) {
                    ((ProPromotionActivity.PurchaseCallback) listener).updateUIForPurchaseSuccess();
                }
            } else {
                logger.info("Play pay for the iabProduct: " + sku.productId);

                ProductInfo iabSkuId = sku.info;

                // Purchase start
                HashMap<String, Object> startParams = new HashMap<>();
                startParams.put("where", "from_upgrade_pro");
                AnalyticsManager.getInstance().trackEvent("iab_inapp_pay_start", startParams);
                HashMap<String, Object> checkoutParams = new HashMap<>();
                checkoutParams.put("where", "from_upgrade_pro");
                AnalyticsManager.getInstance().trackEvent("begin_checkout", checkoutParams);

                // This mirrors the subscription branch, but its events are tagged from_upgrade_pro
                // and the result is routed through IabInAppPurchaseCallback.
                controller.billingClient.purchaseInApp(activity, iabSkuId, productId, new IabInAppPurchaseCallback(controller, listener));
            }
        }
    }

    /**
     * Lazily creates the shared controller. The second null check inside the lock stops two
     * threads that both saw null from building two controllers. Later calls ignore their context
     * argument.
     */
    public static ProLicenseController getInstance(Context context) {
        if (instance == null) {
            synchronized (ProLicenseController.class) {
                if (instance == null) {
                    instance = new ProLicenseController(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * The code in this package that uses a listener casts it to
     * ProPromotionActivity.PurchaseCallback. A listener of any other implementation therefore
     * throws ClassCastException when a purchase result arrives.
     */
    public interface PurchaseListener {
        void endHandlingIabSubPurchaseQuery();

        void showAlreadyPurchasedIabLicense();

        void showBillingServiceUnavailable();

        void showPaymentFailed(String message);

        void showProLicenseUpgraded();
    }

    public interface RestoreListener {
    }
}
