package app.billing;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.asset.loader.AppContextHolder;
import app.billing.model.BillingPeriod;
import app.common.DeviceIdProvider;
import app.common.config.RemoteConfig;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Helpers around purchases and licence prices, and the parameters the application hands to the
 * licence code at start.
 */
public final class PurchaseUtils {

    /**
     * What the application gives the licence code; set once in MainApplication.onCreate.
     */
    public interface InitParamsCallback {
    }

    @Nullable
    public static volatile InitParamsCallback initParamsCallback;

    /**
     * The app's Google Play licence key (base64 RSA public key) that purchase signatures are
     * checked against. It is not part of this source tree, so every signature check fails.
     */
    public static final String LICENSE_KEY = "";

    /**
     * The pro products offered when remote config names none: a weekly subscription with a free
     * trial, a discounted yearly one and a one-time purchase; the yearly one is picked first.
     */
    public static final String DEFAULT_IAB_ITEMS = "{\"recommended_index\":1,\"items\":["
            + "{\"product_id\":\"pro_subs_1w\",\"type\":\"subs\",\"period\":\"P1W\",\"free_trial_days\":3},"
            + "{\"product_id\":\"pro_subs_1y\",\"type\":\"subs\",\"period\":\"P1Y\",\"discount\":0.5},"
            + "{\"product_id\":\"pro_lifetime\",\"type\":\"inapp\"}]}";

    private PurchaseUtils() {
    }

    public static boolean isInitialized() {
        return initParamsCallback != null;
    }

    public static boolean isAppCallbackSet() {
        return isInitialized();
    }

    public static String getLicenseKey() {
        return LICENSE_KEY;
    }

    public static String getBillingKey() {
        return getLicenseKey();
    }

    /**
     * This device's id, which BillingManager uses for the purchase account when there is no
     * advertising id.
     */
    @Nullable
    public static String getGaidKey() {
        Context context = AppContextHolder.application;
        return context == null ? null : DeviceIdProvider.getDeviceId(context);
    }

    @Nullable
    public static String getBillingConfig() {
        return getGaidKey();
    }

    /**
     * The channel pro orders are paid through.
     */
    @NonNull
    public static String getPayChannelId() {
        return "google_play";
    }

    /**
     * The products to offer for a scope, as JSON (see IabSummaryHelper).
     */
    @NonNull
    public static String getIabItemsConfig(@NonNull LicenseUpgradePresenter.UpgradeScope scope) {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.getString(config.toKey(scope.configKey), DEFAULT_IAB_ITEMS);
    }

    /**
     * The first product of a purchase, or null.
     */
    @Nullable
    public static String getSku(@Nullable Purchase purchase) {
        if (purchase == null) {
            return null;
        }
        List<String> skus = purchase.getSkus();
        return skus == null || skus.isEmpty() ? null : skus.get(0);
    }

    @Nullable
    public static String getProductId(@Nullable Purchase purchase) {
        return getSku(purchase);
    }

    @Nullable
    public static String getPurchaseToken(@Nullable Purchase purchase) {
        return purchase == null ? null : purchase.getPurchaseToken();
    }

    /**
     * What tells two reports of one purchase apart from others: product and token.
     */
    @Nullable
    public static String getPurchaseKey(@Nullable Purchase purchase) {
        if (purchase == null || TextUtils.isEmpty(purchase.getPurchaseToken())) {
            return null;
        }
        return getSku(purchase) + "|" + purchase.getPurchaseToken();
    }

    /**
     * "month", "3 months", "lifetime" and so on.
     */
    @NonNull
    public static String getPeriodText(@NonNull Context context, @Nullable BillingPeriod period) {
        if (period == null || period.type == BillingPeriod.NONE) {
            return context.getString(R.string.billing_period_lifetime);
        }
        boolean single = period.value <= 1;
        switch (period.type) {
            case BillingPeriod.DAY:
                return single ? context.getString(R.string.billing_period_day)
                        : context.getString(R.string.billing_period_days, period.value);
            case BillingPeriod.WEEK:
                return single ? context.getString(R.string.billing_period_week)
                        : context.getString(R.string.billing_period_weeks, period.value);
            case BillingPeriod.MONTH:
                return single ? context.getString(R.string.billing_period_month)
                        : context.getString(R.string.billing_period_months, period.value);
            default:
                return single ? context.getString(R.string.billing_period_year)
                        : context.getString(R.string.billing_period_years, period.value);
        }
    }

    /**
     * A price with its period, "$4.99 / month"; a one-time price stays as it is.
     */
    @NonNull
    public static String formatPrice(@NonNull Context context, @Nullable BillingPeriod period, @NonNull String priceText) {
        if (period == null || period.type == BillingPeriod.NONE) {
            return priceText;
        }
        return context.getString(R.string.format_period_price, getPeriodText(context, period), priceText);
    }

    @NonNull
    public static String getPriceDescription(@NonNull Context context, @Nullable BillingPeriod period, @NonNull String priceText) {
        return formatPrice(context, period, priceText);
    }

    @NonNull
    public static String urlEncode(@Nullable String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Dismisses the dialog shown under tag, if any.
     */
    public static void dismissDialogByTag(@Nullable FragmentActivity activity, @NonNull String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
