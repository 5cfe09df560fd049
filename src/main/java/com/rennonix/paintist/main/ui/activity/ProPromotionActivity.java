/*
 * Runs a pro promotion screen for users who are not pro. The static showPromotionIfNeeded starts
 * it only when the user is not pro, remote config enables it, and more than the configured
 * interval has passed since the stored last-show time. onCreate writes the current time into
 * preferences, binds views, and for users who are not pro asks ProLicenseController's billing
 * client for prices through an IabPriceInfoListener tied to this screen's
 * PromotionPurchaseListener. Purchase outcomes come back through that listener and the static
 * helpers, which hide loading, show toasts or dialogs, or show the success state. A main-thread
 * Handler keeps the feature list scrolling until onDestroy clears it.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.AppPrefs;
import app.asset.loader.IabItemsLoadCallback;
import app.asset.loader.IabPriceInfoListener;
import app.asset.loader.ProLicenseController;
import app.ui.dialog.SubscribeSuccessDialog;
import app.ui.listener.BackClickListener;
import app.ui.listener.PromotionSubscribeClickListener;
import app.common.Logger2;
import app.common.config.RemoteConfig;
import app.analytics2.AnalyticsManager;
import app.mvp.presenter.BasePresenter;
import app.billing.BillingHelper;
import app.billing.IabSummaryHelper;
import app.billing.PurchaseUtils;
import license.billing.model.IabItemsSummary;
import license.billing.model.Product;
import app.billing.model.SkuInfo;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ProPromotionActivity extends CBBaseActivity<BasePresenter> {

    public static final Logger2 LOG = Logger2.create(ProPromotionActivity.class);
    public static final Logger2 logger = LOG;

    // Return false if should not show pro promotion page
    public static boolean showPromotionIfNeeded(@NonNull final Activity activity) {
        if (BillingHelper.getInstance(activity).isPro()) {
            return false;
        }

        // The feature flag defaults to true when remote config has no value.
        boolean enabled = RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().toKey("app_ShowProPromotionPageEnabled"), true);
        if (!enabled) {
            return false;
        }

        long lastPromotionShowTime = AppPrefs.getLatestProPromotionShowTime(activity);
        long promotionIntervalTime =
                System.currentTimeMillis() - lastPromotionShowTime;
        // The default threshold is 86,400,000 ms (24 hours). For example, a last show 30 hours ago
        // is opened, while exactly 24 hours is not, because the comparison is strict.
        long showIntervalThreshold =
                RemoteConfig.getInstance().getLong(
                        RemoteConfig.getInstance().toKey("app_ShowProPromotionPageInterval"),
                        86400000L);
        if (promotionIntervalTime > showIntervalThreshold) {
            activity.startActivity(
                    new Intent(activity, ProPromotionActivity.class));
            return true; // go to promotion activity
        }
        return false;
    }

    /**
     * Sets the direction of each scroll step: +10 px when true, -10 px when false.
     */
    public boolean scrollForward = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Keeps the feature list scrolling
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (featureList == null) {
                return;
            }
            // Each tick moves 10 px and reposts itself 20 ms later, about 500 px per second, and
            // it keeps going until onDestroy removes the pending callbacks.
            featureList.smoothScrollBy(scrollForward ? 10 : -10, 0);

            handler.postDelayed(this, 20L);
        }
    };

    /**
     * Implements the outcome methods that PurchaseCallback's mapped names forward to, each acting
     * on the held activity.
     */
    private static final class PromotionPurchaseListener
            extends PurchaseCallback {

        @NonNull
        private final ProPromotionActivity mActivity;

        private PromotionPurchaseListener(@NonNull ProPromotionActivity activity) {
            super(activity);
            mActivity = activity;
        }

        @Override
        public void endHandlingIabSubPurchaseQuery() {
            LOG.debug("endHandlingIabSubPurchaseQuery");
            // Ends the purchase-query wait by hiding the loading overlay.
            setLoadingVisible(mActivity, false);
        }

        @Override
        public void showAlreadyPurchasedIabLicense() {
            LOG.debug("showAlreadyPurchasedIabLicense");
            showUpgradeSuccess(mActivity);
        }

        @Override
        public void showBillingServiceUnavailable() {
            LOG.debug("showBillingServiceUnavailable");
            setLoadingVisible(mActivity, false);
            // Reuses the upgrade screen's service-unavailable dialog, whose dismiss handler does
            // nothing.
            new ProLicenseUpgradeActivity.GpUnavailableDialogFragment().showSafely(mActivity, "GPUnavailableDialogFragment");
        }

        @Override
        public void showPaymentFailed(String priceText) {
            LOG.debug("showPaymentFailed: " + priceText);
            setLoadingVisible(mActivity, false);
            // The failure text itself is shown as the toast.
            Toast.makeText(mActivity.getApplicationContext(), priceText, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showProLicenseUpgraded() {
            LOG.debug("showProLicenseUpgraded: ");
            // Tracks the upgrade event before showing success. The already-purchased path shows
            // the same success state without this event.
            AnalyticsManager.getInstance().trackEvent("pro_promotion_upgraded", null);
            showUpgradeSuccess(mActivity);
        }

    }

    @Nullable
    public TextView priceText;
    @Nullable
    public TextView subscribeButton;
    @Nullable
    public View loadingContainer;
    @Nullable
    public ThinkRecyclerView featureList;
    @Nullable
    public Product currentItem;
    @Nullable
    public TextView dayText;
    /**
     * This is built during field initialisation with this activity, so it exists before onCreate
     * runs.
     */
    @NonNull
    public final ProLicenseController.PurchaseListener purchaseCallback = new PromotionPurchaseListener(this);

    /**
     * What the licence controller and its listeners reach through this screen's purchase
     * listener: the screen itself and the outcomes, under the names they call them.
     */
    public abstract static class PurchaseCallback implements ProLicenseController.PurchaseListener {
        @NonNull
        public final ProPromotionActivity activity;

        public PurchaseCallback(@NonNull ProPromotionActivity activity) {
            this.activity = activity;
        }

        /**
         * Each method here maps a controller-side name onto one of the outcome methods above.
         * Success and active subscription both lead to showProLicenseUpgraded.
         */
        public void updateUIForPurchaseSuccess() {
            showProLicenseUpgraded();
        }

        public void showPurchaseFailedWith(String message) {
            showPaymentFailed(message);
        }

        public void showAlreadyPurchased() {
            showAlreadyPurchasedIabLicense();
        }

        public void onQueryPurchaseFinished() {
            endHandlingIabSubPurchaseQuery();
        }

        public void onProSubsActive() {
            showProLicenseUpgraded();
        }

        /**
         * Invalid subscription, inventory failure and restore failure each become
         * showPaymentFailed with their own string resource.
         */
        public void onProSubsInvalid() {
            showPaymentFailed(activity.getString(R.string.msg_pro_subs_invalid));
        }

        public void showGetUserInventoryFailed() {
            showPaymentFailed(activity.getString(R.string.msg_get_user_inventory_failed));
        }

        public void showRestoreFailedMessage() {
            showPaymentFailed(activity.getString(R.string.msg_restore_failed));
        }
    }

    /**
     * Same as setLoadingVisible.
     */
    public static void setLoading(ProPromotionActivity activity, boolean visible) {
        setLoadingVisible(activity, visible);
    }

    /**
     * Does nothing when the loading container was not found.
     */
    public static void setLoadingVisible(ProPromotionActivity activity, boolean visible) {
        if (activity.loadingContainer == null) {
            return;
        }
        activity.loadingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showUpgradeSuccess(ProPromotionActivity activity) {
        // Hides loading and the subscribe button so no further purchase can be started, then shows
        // the success dialog and toast.
        if (activity.loadingContainer != null) {
            activity.loadingContainer.setVisibility(View.GONE);
        }
        if (activity.subscribeButton != null) {
            activity.subscribeButton.setVisibility(View.GONE);
        }
        SubscribeSuccessDialog.newInstance(false).showSafely(activity, "SubscribeSuccessDialogFragment");
        Toast.makeText(activity,
                activity.getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The close event is tracked before super finishes the screen.
        AnalyticsManager.getInstance().trackEvent("pro_promotion_close", null);
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pro users leave before the layout is set, so no views are bound and no scroll is posted.
        if (BillingHelper.getInstance(this).isPro()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pro_promotion);
        AnalyticsManager.getInstance().trackEvent("pro_promotion_show", null);

        long nowTime = System.currentTimeMillis();
        // When no editor is returned, the show time is not recorded. apply() writes
        // asynchronously.
        final SharedPreferences.Editor editor = AppPrefs.preferences.editor(this);
        if (editor != null) {
            editor.putLong("show_pro_promotion_page_latest_time", nowTime);
            editor.apply();
        }
        loadingContainer = findViewById(R.id.fl_pro_promotion_loading_container);
        ImageView backButton = findViewById(R.id.iv_pro_promotion_close);
        featureList = findViewById(R.id.rv_pro_promotion_feature);
        dayText = findViewById(R.id.tv_pro_promotion_day);
        if (dayText != null) {
            // The number of free trial days is passed into the format string as 3.
            dayText.setText(getString(R.string.trail_free_days, 3));
        }
        priceText = findViewById(R.id.tv_pro_promotion_price);
        subscribeButton = findViewById(R.id.tv_pro_promotion_subscribe);
        if (priceText != null) {
            // The price shows the loading text until prices arrive.
            priceText.setText(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.loading);
        }

        backButton.setOnClickListener(new BackClickListener(this));

        if (subscribeButton != null) {
            RemoteConfig r = RemoteConfig.getInstance();
            // The flag defaults to true, which replaces the button label with the continue text.
            boolean use = r.getBoolean(r.toKey("app_UseContinueBtnInProPromotion"), true);
            if (use) {
                subscribeButton.setText(R.string.th_continue);
            }
            subscribeButton.setOnClickListener(new PromotionSubscribeClickListener(this));
        }

        // Loads the IAB prices unless the user is already pro
        ProLicenseController controller = ProLicenseController.getInstance(this);
        ProLicenseController.PurchaseListener listener = this.purchaseCallback;
        // Pro is checked again through the controller's context, and in that branch only a log
        // line is written.
        if (BillingHelper.getInstance(controller.context).isPro()) {
            if (listener != null) {
                LOG.debug("showAsProLicenseUpgradedMode");
            }
        } else {
            if (listener != null) {
                LOG.debug("showLoadingIabPrice: waiting_for_purchase_iab");
                // The loading overlay is shown and subscribing is disabled while prices load.
                setLoadingVisible(this, true);
                if (subscribeButton != null) {
                    subscribeButton.setEnabled(false);
                }
            }
            // A null summary, or one with an empty or null product list, is reported through
            // loadCallback.onError as an IllegalStateException instead of querying.
            IabItemsSummary summary = IabSummaryHelper.parseIabItemsSummary(
                    PurchaseUtils.getIabItemsConfig(LicenseUpgradePresenter.UpgradeScope.ALL));
            IabItemsLoadCallback loadCallback = new IabItemsLoadCallback(controller, listener);
            if (summary == null) {
                loadCallback.onError(new IllegalStateException("iabItemInfoListSummary should not be null"));
            } else {
                List<SkuInfo> skuInfoList = summary.skuInfoList;
                int selectedIndex = summary.selectedIndex;
                if (skuInfoList != null && !skuInfoList.isEmpty()) {
                    // LinkedHashMap keeps the config order keyed by productId, and a duplicate id
                    // keeps the last SkuInfo.
                    Map map = new LinkedHashMap<>();
                    for (SkuInfo skuInfo : skuInfoList) {
                        map.put(skuInfo.productId, skuInfo);
                    }
                    controller.billingClient.queryMultiplePrices(skuInfoList,
                            new IabPriceInfoListener(controller, loadCallback, map, selectedIndex, listener));
                } else {
                    loadCallback.onError(new IllegalStateException("iab product info list should not be empty"));
                }
            }
        }
        // Scrolling starts one second after creation.
        handler.postDelayed(scrollRunnable, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending post, including the self-reposting scroll runnable, which stops
        // the loop.
        handler.removeCallbacksAndMessages(null);
    }
}
