/*
 * Runs the pro-license purchase screen. onCreate checks that billing is set up, binds the views
 * and click listeners, and asks the LicenseUpgradePresenter to show the purchase result for scope
 * ALL. The UpgradeMvpView callbacks then show or hide a loading overlay, show or dismiss loading
 * ProgressDialogFragments under fixed tags, open error dialogs, raise toasts or switch to the
 * subscribed layout. showProducts fills the option list from the loaded products and writes the
 * chosen product's formatted price into the description. The nested dialog subclasses decide what
 * happens when those dialogs close or their contact action is pressed.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;

import app.ui.adapter.PriceAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.dialog.SubscribeSuccessDialog;
import app.ui.listener.ProLicenseItemCallback;
import app.ui.listener.ProUpgradeClickListener;
import app.ui.listener.UpgradeClickListener;
import app.ui.listener.UpgradeCloseClickListener;
import app.ui.listener.UpgradeProClickListener;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import app.billing.BillingHelper;
import app.billing.PurchaseUtils;
import license.billing.model.IabItemsSummary;
import license.billing.model.Product;
import app.billing.model.BillingPeriod;
import app.billing.model.price.PriceInfo;
import app.prefs.AppPrefs;
import license.upgrade.view.UpgradeMvpView;
import license.upgrade.view.UpgradeView;
import license.upgrade.dialog.AlreadyPurchasedDialog;
import license.upgrade.dialog.GpBillingUnavailableDialog;
import license.upgrade.dialog.GpServiceUnavailableDialog;
import license.upgrade.dialog.PriceLoadErrorDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * getPresenter() returns the LicenseUpgradePresenter named here, and onCreate, onActivityResult
 * and restorePurchases all route through it.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeActivity extends CBBaseActivity<UpgradeView>
        implements UpgradeMvpView {

    public static final Logger2 LOG = new Logger2("ProLicenseUpgradeActivity");

    /**
     * showInfoMessage shows its loading dialog under this tag, and hideProgressDialog dismisses it
     * by the same tag.
     */
    private static final String MESSAGE_WAITING_FOR_SUBSCRIPTION_QUERY = "handling_iab_sub_purchase_query";
    /**
     * showPriceLabel shows its loading dialog under this tag, and showProgressDialog dismisses it.
     */
    private static final String MESSAGE_WAITING_FOR_RESTORE_IAB = "loading_for_restore_iab_pro";
    /**
     * The string is read into fromMedia and appended to the analytics event names.
     */
    public static final String EXTRA_KEY_FROM_MEDIA = "key_from_media";

    /**
     * This stays null when the activity is started without the extra, for example through
     * launch(), and getFromMediaOrDefault then returns "Common".
     */
    public String fromMedia;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * No EXTRA_KEY_FROM_MEDIA is added here, so events from screens opened this way end in
     * "Common".
     */
    public static void launch(@NonNull Context context) {
        context.startActivity(new Intent(context, ProLicenseUpgradeActivity.class));
    }

    /**
     * These view fields are nullable because findViewById returns null when the layout lacks the
     * id, and each later use checks for null first.
     */
    @Nullable
    public View loadingContainer;
    @Nullable
    public AppCompatImageView videoPlaceholder;
    @Nullable
    public View optionContainer;
    @Nullable
    public View subscribedContainer;
    @Nullable
    public RecyclerView optionList;
    @Nullable
    public AppCompatTextView subscribeButton;
    @Nullable
    public AppCompatTextView descriptionText;
    @Nullable
    public View restoreButton;
    /**
     * This stays empty until showProducts formats a price for a user who is not pro.
     */
    public String priceText = "";
    /**
     * showProducts sets this to the product at the summary's selected index.
     */
    public Product selectedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_license_upgrade);
        // This throws NullPointerException when no BillingHelper instance is returned, and the
        // next check throws when PurchaseUtils is not initialised, so the screen cannot open
        // before billing setup.
        Objects.requireNonNull(BillingHelper.getInstance(this));
        if (!PurchaseUtils.isInitialized()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }
        Intent intent = getIntent();
        if (intent != null) {
            fromMedia = intent.getStringExtra(EXTRA_KEY_FROM_MEDIA);
        }
        findViewById(R.id.iv_pro_license_upgrade_close)
                .setOnClickListener(new UpgradeCloseClickListener(this));
        loadingContainer = findViewById(R.id.fl_pro_license_upgrade_loading_container);
        videoPlaceholder = findViewById(R.id.iv_pro_license_upgrade_video_placeholder);
        optionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        subscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);
        optionList = findViewById(R.id.rv_pro_license_upgrade_option);
        subscribeButton = findViewById(R.id.tv_pro_license_upgrade_subscribe);
        descriptionText = findViewById(R.id.tv_pro_license_upgrade_description);
        AppCompatTextView restoreButton = findViewById(R.id.tv_pro_license_upgrade_restore);
        // The listener is attached through the local variable before the field is assigned.
        restoreButton.setOnClickListener(new UpgradeProClickListener(this));
        this.restoreButton = restoreButton;
        if (subscribeButton != null) {
            subscribeButton.setOnClickListener(new UpgradeClickListener(this));
        }
        AppCompatTextView manageSubsButton = findViewById(R.id.tv_pro_license_manage_subs);
        manageSubsButton.setOnClickListener(new ProUpgradeClickListener(this));
        // The presenter receives the current pro state for all products, and the view event that
        // follows is named, for example, "IAP_ViewCommon".
        getPresenter().showPurchaseResult(LicenseUpgradePresenter.UpgradeScope.ALL,
                BillingHelper.getInstance(this).isPro());
        AnalyticsManager.getInstance().trackEvent("IAP_View" + getFromMediaOrDefault(), null);
    }

    /**
     * Does nothing when the layout has no loading container.
     */
    public final void setLoadingVisible(boolean b) {
        if (loadingContainer == null) {
            return;
        }
        loadingContainer.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing brings the video placeholder back on top of the screen.
        AppCompatImageView videoPlaceholder = this.videoPlaceholder;
        if (videoPlaceholder != null) {
            videoPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the first chance at the result, and the default handling runs only
        // when it returns false.
        if (!getPresenter().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLicenseStatus() {
        LOG.debug("==> showProLicenseUpgraded");
        setLoadingVisible(false);
        showSubscribedState();
        SubscribeSuccessDialog.newInstance(false).showSafely(this, "SubscribeSuccessDialogFragment");
        final Context context = this.getApplicationContext();
        Toast.makeText(context,
                this.getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
        AnalyticsManager.getInstance().trackEvent("IAP_Success" + getFromMediaOrDefault(), null);
    }

    /**
     * Hides the purchase options and the restore button, shows the subscribed container and
     * replaces the description with the license note, animating within the top container.
     */
    public final void showSubscribedState() {
        if (optionContainer != null) {
            optionContainer.setVisibility(View.GONE);
        }
        if (subscribedContainer != null) {
            subscribedContainer.setVisibility(View.VISIBLE);
        }
        if (restoreButton != null) {
            restoreButton.setVisibility(View.GONE);
        }
        if (descriptionText != null) {
            descriptionText.setText(R.string.pc_license_note);
        }
        TransitionManager.beginDelayedTransition(
                (ViewGroup) findViewById(R.id.fl_pro_license_upgrade_container));
    }

    @Override
    public void showPriceLabel(String priceText) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.loading);
        parameter.id = priceText;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(arguments);
        // A null listener means the dialog reports nothing back to this activity.
        progressDialogFragment.listener = null;
        progressDialogFragment.showSafely(this, MESSAGE_WAITING_FOR_RESTORE_IAB);
    }

    @Override
    public void hideLoadingView() {
        GpBillingUnavailableDialogFragment fragment = new GpBillingUnavailableDialogFragment();
        fragment.showSafely(this, "GPBillingUnavailableDialogFragment");
    }

    @Override
    public void showPriceError() {
        PurchaseUtils.dismissDialogByTag(this, "loading_for_purchase_iab_pro");
    }

    @Override
    public void showPurchaseError(String priceText) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.loading);
        parameter.id = priceText;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(arguments);
        progressDialogFragment.listener = null;
        progressDialogFragment.showSafely(this, "loading_for_purchase_iab_pro");
    }

    @Override
    public void showInfoMessage(String message) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.loading);
        parameter.id = message;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(arguments);
        progressDialogFragment.listener = null;
        progressDialogFragment.showSafely(this, "handling_iab_sub_purchase_query");
    }

    @Override
    public void dismissDialog() {
        GpPriceLoadFailedDialogFragment fragment = new GpPriceLoadFailedDialogFragment();
        fragment.showSafely(this, "GPPriceLaidFailedDialogFragment");
    }

    @Override
    public void showWarningMessage(@NonNull String message) {

    }

    @Override
    public void hideProgressDialog() {
        PurchaseUtils.dismissDialogByTag(this, MESSAGE_WAITING_FOR_SUBSCRIPTION_QUERY);
    }

    @Override
    public void showBillingUnavailable() {
        AlreadyPurchasedIabLicenseDialogFragment fragment1 = new AlreadyPurchasedIabLicenseDialogFragment();
        fragment1.showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    @Override
    public void showContactUs() {
        setLoadingVisible(false);
    }

    @Override
    public void showPriceLoadFailed() {
        GpUnavailableDialogFragment fragment = new GpUnavailableDialogFragment();
        fragment.showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void setProUpgradeEnabled(boolean enabled) {
        final Context context = this.getApplicationContext();
        Toast.makeText(context,
                R.string.toast_no_pro_purchased,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageToast(String message) {
        final Context context = this.getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        setLoadingVisible(true);
    }

    @Override
    public void finishActivity() {
        final Context context = this.getApplicationContext();
        Toast.makeText(context, this.getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProducts(List<Product> skuList, IabItemsSummary info) {
        LOG.debug("showIabItemsSkuList ===> " + (skuList.size()));
        // A null summary yields -1, so it takes the failure branch below. For example, three
        // products with selectedIndex 3 also fail, and the loading overlay is left as it was.
        int selectedIndex = info != null ? info.selectedIndex : -1;
        if (selectedIndex < 0 || selectedIndex >= skuList.size()) {
            showPriceLoadFailed();
            return;
        }
        setLoadingVisible(false);
        Product selected = skuList.get(selectedIndex);
        this.selectedItem = selected;
        if (optionList != null) {
            optionList.setLayoutManager(new LinearLayoutManager(this,
                    RecyclerView.VERTICAL, false));
            List<PriceAdapter.PriceItem> items = new ArrayList<>();
            // Null products are skipped, so adapter positions match skuList indices only when no
            // entry is null.
            for (int i = 0, n = skuList.size(); i < n; i++) {
                Product iabProductInfo = skuList.get(i);
                if (iabProductInfo != null) {
                    items.add(new PriceAdapter.PriceItem(iabProductInfo));
                }
            }
            // The spacing decoration is added only on the first call, so repeated calls do not
            // stack gaps. The 4 dp are converted to pixels, for example 4 × 2.75 density = 11 px.
            if (optionList.getItemDecorationCount() == 0) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int offset = (int) (4 * dm.density);
                optionList.addItemDecoration(new SpacingItemDecoration(0, offset, 0));
            }
            RecyclerView.ItemAnimator itemAnimator = optionList.getItemAnimator();
            // Turning off change animations stops a rebind on selection change from playing a
            // change animation.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // A new adapter is built on each call, and the selection is set after it is attached.
            PriceAdapter adapter = new PriceAdapter(items, new ProLicenseItemCallback(this));
            optionList.setAdapter(adapter);
            adapter.setSelectedPosition(selectedIndex);
        }

        BillingHelper ppa = BillingHelper.getInstance(this);
        // Price text is built only for users who are not pro.
        if (!ppa.isPro() && selected != null) {
            PriceInfo priceInfo = selected.getPrice();

            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 code.
            Currency currency = Currency.getInstance(priceInfo.currencyCode);
            BillingPeriod skuDetail = selected.period;
            // For example, an amount of 4.5 formats as "4.50", and Currency's toString is its ISO
            // code, giving "USD4.50" before PurchaseUtils adds the billing period.
            String pv = new DecimalFormat("0.00").format(priceInfo.amount);
            priceText = PurchaseUtils.formatPrice(this, skuDetail, currency + pv);
            if (descriptionText != null) {
                descriptionText.setText(getString(R.string.text_claim_subscription_with_price, priceText));
            }
        }
    }

    /**
     * The restore button's job: look for an earlier pro purchase.
     */
    @Override
    public void restorePurchases() {
        getPresenter().startPurchase(true);
    }

    /**
     * The entry point, sent with purchase events.
     */
    @NonNull
    public String getPurchaseScene() {
        return getFromMediaOrDefault();
    }

    /**
     * Whole days since the app was installed.
     */
    public long getInstallDaysCount() {
        long installTime = AppPrefs.getInstallTime(this);
        // A missing or non-positive install time counts as 0 days. Otherwise, integer division by
        // 86,400,000 ms truncates, so 36 hours gives 1.
        return installTime <= 0 ? 0 : (System.currentTimeMillis() - installTime) / 86400000L;
    }

    public int getLaunchTimes() {
        return AppPrefs.getLaunchCount(this);
    }

    @NonNull
    public final String getFromMediaOrDefault() {
        return fromMedia == null ? "Common" : fromMedia;
    }

    @Override
    public void showProgressDialog() {
        PurchaseUtils.dismissDialogByTag(this, MESSAGE_WAITING_FOR_RESTORE_IAB);
    }

    @Override
    public void onPurchaseCanceled() {
        setLoadingVisible(false);
        showSubscribedState();
    }

    public static class GpUnavailableDialogFragment extends GpServiceUnavailableDialog {
        @Override
        public void onDialogDismissed() {
        }
    }

    public static class GpBillingUnavailableDialogFragment extends GpBillingUnavailableDialog {
        @Override
        public void onDialogDismissed() {
        }
    }

    public static class GpPriceLoadFailedDialogFragment extends PriceLoadErrorDialog {
        /**
         * getActivity() is null once the fragment is detached, and in that case nothing is
         * finished.
         */
        @Override
        public void onDialogDismissed() {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    public static class AlreadyPurchasedIabLicenseDialogFragment extends AlreadyPurchasedDialog {
        @Override
        public void onContactUsClicked() {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            BillingHelper ppa = BillingHelper.getInstance(activity);
            ppa.handleAlreadyPurchased(activity);
        }
    }

}
