/*
 * Store screen that lists premium, novice-pack, sale-pack and exchange items in a six-column grid
 * and shows the user's diamond, gold, tip and paint-bucket counts. onCreate builds the item list
 * from the store configuration. It collects the product ids whose prices must be queried and then
 * asks the presenter for prices and existing purchases. Buying goes through startPurchase,
 * PurchaseCallback and InventoryQueryCallback, which report back through PurchaseResultListener.
 * Rewarded-video rewards are granted in onRewardEarned from pendingGoods. EventBus Icon events and
 * a delayed refresh keep the counts and rows up to date until onDestroy unregisters and clears
 * them.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.progress.BaseDialogFragment;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.billing.BillingHelper;
import app.billing.model.product.ProductInfo;
import app.billing.model.SkuInfo;
import app.ads.reward.AdsInterstitialHelper;
import app.ads.reward.SceneAdTracker;
import core.paint.app.common.ImageLoader;
import app.model.Icon;
import app.files.GsonHelper;
import app.ui.adapter.StoreAdapter;
import app.ui.view.BillingView;
import app.ui.view.ContextProviderView;
import app.ui.dialog.SingleReceivedDialog;
import app.ui.listener.StoreAdapterHolder;
import app.ui.listener.StoreDialogDismissListener;
import app.ui.listener.StoreEventRunnable;
import app.ui.listener.StoreExchangeClickListener;
import app.ui.listener.StoreInventoryListener;
import app.ui.listener.StorePriceQueryCallback;
import app.ui.listener.StoreRefreshRunnable;
import app.ui.listener.StoreRetryClickListener;
import app.ui.listener.StoreSkuItem;
import app.ui.listener.StoreSkuItemAlt;
import app.ui.listener.StoreSpanSizeLookup;
import app.util.MessageHelper;

import com.rennonix.paintist.ads.RewardedVideoActivity;
import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.finance.FinanceManager;
import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;
import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.model.NovicePackInfo;
import com.rennonix.paintist.main.model.PropsInfo;
import com.rennonix.paintist.main.model.SalePackInfo;
import com.rennonix.paintist.main.model.SalePropsInfo;
import com.rennonix.paintist.main.model.StoreInfo;
import com.rennonix.paintist.main.ui.presenter.StorePresenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(StorePresenter.class)
public class StoreActivity extends RewardedVideoActivity<BillingView> implements ContextProviderView {

    /**
     * Shared by InventoryQueryCallback and PurchaseCallback, which log through this static logger.
     */
    public static final Logger2 logger4 = Logger2.createLogger(StoreActivity.class);

    /**
     * Tracks the "I_Store" interstitial placement. It is created in onCreate and reused by tryExit
     * for the exit ad.
     */
    public SceneAdTracker interstitialAd;

    /**
     * The four container/count pairs are looked up in onCreate; refreshCountViews touches a pair
     * only when both of its views are non-null.
     */
    public View diamondContainer;
    public View goldContainer;
    public View tipContainer;
    public View paintBucketContainer;

    public AppCompatTextView diamondCount;
    public AppCompatTextView goldCount;
    public AppCompatTextView tipCount;
    public AppCompatTextView paintBucketCount;
    public RecyclerView itemRecycler;
    /**
     * Created lazily by onRewardEarned and removed in onDestroy, so queued refresh runnables
     * cannot outlive the activity.
     */
    public DelayedHandler delayHandler;

    /**
     * Read by onRewardEarned to pick which prop to grant and how many; cleared in onDestroy.
     */
    public GoodsInfo pendingGoods;
    /**
     * Stays null when no store configuration is available, in which case onCreate skips the price
     * query entirely.
     */
    public List<SkuInfo> pendingQueries;

    /**
     * Non-pro users may see an "I_Store_Exit" interstitial before leaving. If the ad is ready the
     * activity finishes only from the ad's onResult. If it is not ready the tracker records a miss
     * and the activity finishes at once. Pro users and cases where shouldShowAd returns false
     * finish directly.
     */
    public void tryExit() {
        if (!BillingHelper.getInstance(this).isPro() && AdsInterstitialHelper.shouldShowAd("I_Store_Exit")) {
            interstitialAd.onShouldShow("I_Store_Exit");
            if (AdsInterstitialHelper.isAdReady(this, "I_Store_Exit")) {
                AnalyticsManager.getInstance().sendEvent("store_show_ads_on_exit", null);
                AdsInterstitialHelper.showAd(this, "I_Store_Exit", new AdsInterstitialHelper.InterstitialCallback() {
                    @Override
                    public void onAdShowed() {
                        StoreActivity.this.interstitialAd.onShown("I_Store_Exit");
                    }

                    @Override
                    public void onResult(boolean finished) {
                        // Finishes whether or not the ad was watched to the end, so leaving never
                        // depends on the ad outcome.
                        StoreActivity.this.finish();
                    }
                });
            } else {
                AnalyticsManager.getInstance().sendEvent("store_not_loaded_ads_on_exit", null);
                interstitialAd.onNotShown("I_Store_Exit", false);
                finish();
            }
        } else {
            finish();
        }
    }

    public final void showSingleReceivedDialog(@NonNull final String propsId, @DrawableRes int resId,
                                               final int quantity, final boolean hasAnotherRoundHint, @Nullable Runnable postDismissAction) {
        // The tag lookup prevents a second reward dialog from stacking on one that is already
        // showing, e.g. when two rewards arrive close together.
        if (getSupportFragmentManager().findFragmentByTag("SingleReceivedDialogFragment") != null) {
            return;
        }

        SingleReceivedDialog dialog = SingleReceivedDialog.newInstanceFull(propsId, resId,
                quantity, hasAnotherRoundHint, postDismissAction);
        if (dialog.isAdded()) {
            return;
        }

        // The same tag is used here and in the lookup above and in onRewardEarned; changing one
        // without the others breaks the duplicate guard.
        dialog.showSafely(this, "SingleReceivedDialogFragment");
    }

    public final void bindPropsCount(@NonNull AppCompatTextView appCompatTextView, @NonNull List<PropsInfo> propsInfoList,
                                     @NonNull String propsId) {
        // The visible text is the formatted count from the prop list, while the view's tag holds
        // the raw count from getPropsCount under tag_props_count.
        appCompatTextView.setText(UserAssetsManager.getInstance().getFormattedPropsCount(propsInfoList, propsId));
        appCompatTextView.setTag(R.id.tag_props_count, UserAssetsManager.getInstance().getPropsCount(this, propsId));
    }

    public final void refreshCountViews() {
        if (diamondContainer != null && diamondCount != null) {
            ImageLoader.refreshPropsCount(this, diamondContainer, diamondCount, "diamond");
        }

        if (goldContainer != null && goldCount != null) {
            ImageLoader.refreshPropsCount(this, goldContainer, goldCount, "gold_coin");
        }

        if (tipContainer != null && tipCount != null) {
            ImageLoader.refreshPropsCount(this, tipContainer, tipCount, "tip");
        }

        if (paintBucketContainer != null && paintBucketCount != null) {
            ImageLoader.refreshPropsCount(this, paintBucketContainer, paintBucketCount, "paint_bucket");
        }
    }

    /**
     * Order matters: the EventBus registration and view lookups come first so the count bindings
     * and the adapter have their targets. The price and purchase queries are started last, after
     * the adapter they update is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        EventBus.getDefault().register(this);
        diamondContainer = findViewById(R.id.cl_store_diamond_container);
        goldContainer = findViewById(R.id.cl_store_gold_coin_container);
        tipContainer = findViewById(R.id.rl_store_tip_container);
        paintBucketContainer = findViewById(R.id.rl_store_paint_bucket_container);
        diamondCount = findViewById(R.id.tv_store_diamond_count);
        goldCount = findViewById(R.id.tv_store_gold_count);
        tipCount = findViewById(R.id.tv_store_tip_count);
        paintBucketCount = findViewById(R.id.tv_store_paint_bucket_count);
        AppCompatImageView appCompatImageView = findViewById(R.id.iv_store_close);
        itemRecycler = findViewById(R.id.rv_store_item);
        // Pro users see neither the tip count nor the paint-bucket count; their containers stay
        // visible.
        tipCount.setVisibility(BillingHelper.getInstance(this).isPro() ? View.GONE : View.VISIBLE);
        paintBucketCount.setVisibility(BillingHelper.getInstance(this).isPro() ? View.GONE : View.VISIBLE);
        List<PropsInfo> propsInfoList = UserAssetsManager.getInstance().getAllProps(this);
        bindPropsCount(diamondCount, propsInfoList, "diamond");
        bindPropsCount(goldCount, propsInfoList, "gold_coin");
        bindPropsCount(tipCount, propsInfoList, "tip");
        bindPropsCount(paintBucketCount, propsInfoList, "paint_bucket");
        appCompatImageView.setOnClickListener(new StoreRetryClickListener(StoreActivity.this));
        final RecyclerView recyclerView = itemRecycler;
        List<StoreAdapter.StoreItem> items = new ArrayList<>();
        // The premium row is always first, even when no store configuration is returned and the
        // list holds nothing else.
        items.add(new StoreAdapter.PremiumItem());
        StoreInfo storeInfo = FinanceManager.getStoreHelper().getStoreInfo(this);
        if (storeInfo != null) {
            pendingQueries = new ArrayList<>();
            SharedPreferences purchasePrefs = getSharedPreferences("user_profile", 0);
            // The novice-pack section, including its title, is shown only while the
            // "purchased_novice_gift_pack" flag is unset.
            boolean hasPurchasedNovicePack = purchasePrefs != null && purchasePrefs.getBoolean("purchased_novice_gift_pack", false);
            if (!hasPurchasedNovicePack) {
                items.add(new StoreAdapter.TitleItem(R.drawable.pic_store_title_pink, getString(R.string.store_novice_gift_pack_title)));
                NovicePackInfo novicePackInfo = storeInfo.getNovice_pack_item();
                if (novicePackInfo != null) {
                    // A price query is queued only when both the sale pack id and the product id
                    // are present, but the pack row is added either way.
                    if (!TextUtils.isEmpty(novicePackInfo.getSale_pack_id())
                            && !TextUtils.isEmpty(novicePackInfo.getProduct_id())) {
                        pendingQueries.add(new StoreSkuItem(this, novicePackInfo.getProduct_id(), 0.0));
                    }
                    items.add(new StoreAdapter.NoviceGiftPackItem(novicePackInfo));
                }
            }

            List<SalePackInfo> propsPackItemList = storeInfo.getSale_pack_items();
            if (propsPackItemList != null) {
                for (final SalePackInfo salePackInfo : propsPackItemList) {
                    if (salePackInfo == null) {
                        continue;
                    }

                    List<SalePropsInfo> propsList = salePackInfo.getSale_props_items();
                    if (propsList == null) {
                        continue;
                    }

                    int styleIdRes;
                    String titleStr;
                    // Group type picks the section title: "tip" gets the orange hints title,
                    // "paint_bucket" the purple paint-bucket title, and any other type the purple
                    // title with the app name.
                    if ("tip".equals(salePackInfo.getPack_group_type())) {
                        styleIdRes = R.drawable.pic_store_title_orange;
                        titleStr = getString(R.string.hints);
                    } else if ("paint_bucket".equals(salePackInfo.getPack_group_type())) {
                        styleIdRes = R.drawable.pic_store_title_purple;
                        titleStr = getString(R.string.paint_bucket);
                    } else {
                        styleIdRes = R.drawable.pic_store_title_purple;
                        titleStr = getString(R.string.app_name);
                    }

                    items.add(new StoreAdapter.TitleItem(styleIdRes, titleStr));
                    int propsListSize = propsList.size();
                    for (int index = 0; index < propsListSize; index++) {
                        SalePropsInfo salePropsInfo = propsList.get(index);
                        if (!TextUtils.isEmpty(salePropsInfo.getSale_pack_id())
                                && !TextUtils.isEmpty(salePropsInfo.getProduct_id())) {
                            pendingQueries.add(new StoreSkuItemAlt(this, salePropsInfo.getProduct_id(), 0.0));
                        }
                        // The flag is false only for the first item of each pack; for three items
                        // it is false, true, true.
                        items.add(new StoreAdapter.PropsPurchaseItem(salePropsInfo, index != 0));
                    }
                }

            }
            // The exchange title is added whenever store configuration exists, even if the
            // exchange list is null and no exchange rows follow.
            items.add(new StoreAdapter.TitleItem(R.drawable.pic_store_title_blue, getString(R.string.props_exchange)));

            List<ExchangeInfo> exchangeInfoList = storeInfo.getExchange_pack_items();
            if (exchangeInfoList != null) {
                int exchangeItemCount = exchangeInfoList.size();
                for (int index = 0; index < exchangeItemCount; index++) {
                    // The second argument cycles through 0, 1, 2; five exchange items get 0, 1, 2,
                    // 0, 1.
                    items.add(new StoreAdapter.ExchangeItem(exchangeInfoList.get(index), index % 3));
                }
            }
        }

        // Six spans per row; StoreSpanSizeLookup receives the same items list, so its span
        // decisions follow the same order as the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new StoreSpanSizeLookup(this, items));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new StoreAdapter(this, items, new StoreAdapterHolder(this, recyclerView)));
        // With store configuration present the query runs even if no product ids were queued, so
        // an empty list is still sent.
        if (pendingQueries != null) {
            getPresenter().queryProducts(pendingQueries, new StorePriceQueryCallback(this, recyclerView));
        }

        interstitialAd = new SceneAdTracker(this, "I_Store", "Interstitial");
        interstitialAd.onEnter();
        loadRewardVideo();

        // Existing purchases are queried on every creation, so the rows reflect ownership from
        // earlier sessions.
        getPresenter().queryPurchases(new StoreInventoryListener(this));
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops Icon events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (delayHandler != null) {
            // Passing null removes every queued callback and message, including a pending
            // StoreRefreshRunnable.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }

        pendingGoods = null;
    }

    /**
     * Delivered on the main thread; any Icon event refreshes the four counters and rebinds every
     * row, since the counts shown in rows may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Icon toolbarIconEvent) {
        refreshCountViews();
        RecyclerView recyclerView = itemRecycler;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The back key is routed to tryExit so the exit interstitial can show first; super.onKeyDown
     * is never called and the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryExit();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onVideoClosedRewarded() {
    }

    /**
     * Grants the reward described by pendingGoods. If a reward dialog is already showing, nothing
     * is granted or refreshed. Otherwise the count is increased and the received dialog is shown;
     * its dismiss action runs StoreEventRunnable with the matching container and count. A store
     * refresh is then scheduled 500 ms later.
     */
    @Override
    public void onRewardEarned() {
        boolean isShowingSingleReceivedDialog = false;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SingleReceivedDialogFragment");
        if (fragment instanceof SingleReceivedDialog) {
            logger4.debug("showSingleReceiveOnceDialog");
            isShowingSingleReceivedDialog = true;
        }

        if (isShowingSingleReceivedDialog) {
            return;
        }

        int sourceImgId;
        View heightContainer;
        AppCompatTextView heightTextView;
        // An id of "tip" selects the tip image and views; every other id, including
        // "paint_bucket", selects the paint-bucket image and views.
        if ("tip".equals(pendingGoods.getId())) {
            sourceImgId = R.drawable.pic_store_exchange_tip_middle;
            heightContainer = tipContainer;
            heightTextView = tipCount;
        } else {
            sourceImgId = R.drawable.pic_store_exchange_paintbucket_middle;
            heightContainer = paintBucketContainer;
            heightTextView = paintBucketCount;
        }

        if (pendingGoods != null && !TextUtils.isEmpty(pendingGoods.getId())) {
            UserAssetsManager.getInstance().increasePropsCountWithCommitAndEvent(this, pendingGoods.getId(), pendingGoods.getCount(), false);
            showSingleReceivedDialog(pendingGoods.getId(), sourceImgId, pendingGoods.getCount(), true, new StoreEventRunnable(
                    this, heightContainer, heightTextView));
        }

        // Reusing the handler and clearing its queue means several rewards in quick succession
        // leave only the last refresh pending.
        if (delayHandler == null) {
            delayHandler = new DelayedHandler();
        } else {
            delayHandler.removeCallbacksAndMessages(null);
        }

        delayHandler.postDelayed(new StoreRefreshRunnable(this), 500L);
    }

    /**
     * Reads the "user_purchased_products" preference as a JSON array of strings. Returns null when
     * the preference is empty or the stored value is not an array. For example, ["a","b"] yields a
     * two-element list.
     */
    @Nullable
    public final List<String> getPurchasedProducts() {
        SharedPreferences purchasePrefs = getSharedPreferences("user_profile", 0);
        String propsStr = purchasePrefs == null ? "" : purchasePrefs.getString("user_purchased_products", "");
        if (TextUtils.isEmpty(propsStr)) {
            return null;
        }
        GsonHelper gsonHelper = GsonHelper.getInstance();
        List<String> productList = null;
        // The purchased products are stored as a JSON array
        if (!TextUtils.isEmpty(propsStr)) {
            JsonElement jsonElement = JsonParser.parseString(propsStr);
            if (jsonElement instanceof JsonArray) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                productList = new ArrayList<>();
                for (JsonElement item : jsonArray) {
                    productList.add(gsonHelper.gson.fromJson(item, String.class));
                }
            }
        }
        return productList;
    }

    /**
     * The stored list of purchases whose consumption failed, or null when none is stored.
     */
    @Nullable
    public final List<String> getPendingPurchaseTokens() {
        SharedPreferences purchasePrefs = getSharedPreferences("user_profile", 0);
        String json = purchasePrefs == null ? "" : purchasePrefs.getString("unconsumed_purchases", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonElement jsonElement = JsonParser.parseString(json);
        // A stored value that parses to something other than an array is also reported as null;
        // each array element is read with getAsString.
        if (!(jsonElement instanceof JsonArray)) {
            return null;
        }
        List<String> tokens = new ArrayList<>();
        for (JsonElement item : jsonElement.getAsJsonArray()) {
            tokens.add(item.getAsString());
        }
        return tokens;
    }

    /**
     * Returns exactly the same data as getPendingPurchaseTokens, read from the
     * "unconsumed_purchases" preference.
     */
    @Nullable
    public final List<String> getUnconsumedProductIds() {
        return getPendingPurchaseTokens();
    }

    public final void startPurchase(@Nullable ProductInfo skuDetails, @NonNull RecyclerView recyclerView,
                                    int position, @NonNull PurchaseResultListener purchaseResultListener) {
        // Without product details no purchase is launched: the error is logged, an error toast is
        // shown, and the listener is not called.
        if (skuDetails == null) {
            logger4.error("playSkuDetailInfo can not null", null);
            String toastMessage = getString(R.string.error_data);
            if (!TextUtils.isEmpty(toastMessage)) {
                AppCompatTextView textView = MessageHelper.createBackgroundTextView(this, R.drawable.shape_toast_bg);
                int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
                int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
                textView.setPadding(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
                textView.setTextColor(Color.WHITE);
                Toast toast = MessageHelper.createSizedToast(textView, 2, 14, toastMessage, this);
                toast.setView(textView);
                MessageHelper.configureToast(toast, 17, 0, 0, 0);
            }
            return;
        }

        // The row position and list view travel inside PurchaseCallback so the matching row can be
        // refreshed once the purchase is confirmed.
        getPresenter().launchPurchase(this, skuDetails, new PurchaseCallback(StoreActivity.this, recyclerView, position, purchaseResultListener));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPlacementId() {
        return "R_StoreWatchVideo";
    }

    /**
     * Confirmation dialog for prop exchange; cancel dismisses it through
     * StoreDialogDismissListener and confirm is handled by StoreExchangeClickListener.
     */
    public static class ExchangeConfirmDialog extends BaseDialogFragment<FragmentActivity> {
        public ConfirmListener listener;

        public interface ConfirmListener {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Removes the dialog title and applies the ExchangeConfirmDialog style.
            setStyle(STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Makes the window background transparent so only the inflated layout's own
                    // background is visible around the content.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

            // attachToRoot is false because the dialog fragment attaches the returned view itself.
            return inflater.inflate(R.layout.dialog_fragment_exchange_confirm, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            TextView cancel = view.findViewById(R.id.tv_exchange_confirm_cancel);
            TextView confirm = view.findViewById(R.id.tv_exchange_confirm_confirm);

            cancel.setOnClickListener(new StoreDialogDismissListener(this));

            confirm.setOnClickListener(new StoreExchangeClickListener(this));
        }
    }

    /**
     * Reports purchase outcomes for a store row; InventoryQueryCallback calls onOwned once the
     * bought item is found among the user's purchases.
     */
    public interface PurchaseResultListener {
        void onCancelled();

        void onOwned();
    }

    /**
     * Uses the no-argument Handler constructor, so it posts to the looper of whichever thread
     * creates it in onRewardEarned.
     */
    public static class DelayedHandler extends Handler {
    }
}
