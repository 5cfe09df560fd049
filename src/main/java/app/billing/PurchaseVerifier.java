package app.billing;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.model.ProSubsQueryResult;

/**
 * Checks a pro subscription against what Google Play delivered. Play hands out only
 * subscriptions in force, and BillingManager keeps only purchases whose signature matches; the
 * controller stores such a purchase as "sku|token". A subscription is taken as valid when it is
 * the stored one of this app, and then until the next check a day later.
 */
public final class PurchaseVerifier {
    /** How long a checked subscription counts as valid before it must be checked again. */
    public static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    public interface QueryPurchaseCallback {
        void onQueryFailed();

        void onQuerySucceeded(ProSubsQueryResult result);
    }

    public interface TrackPurchaseCallback {
        void onTrackSucceeded();

        void onTrackFailed();
    }

    private PurchaseVerifier() {
    }

    /**
     * Null when the subscription cannot be checked (missing data); otherwise the result.
     */
    @Nullable
    public static ProSubsQueryResult querySubsPurchase(@NonNull Context context, @Nullable String packageName,
                                                       @Nullable String sku, @Nullable String token) {
        if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(token)) {
            return null;
        }
        OrderStorage storage = OrderStorage.getInstance(context);
        String stored = storage.prefs.getString(storage.context, "backup_pro_subs_order_info", null);
        boolean ownPackage = packageName == null || packageName.equals(context.getPackageName());
        boolean valid = ownPackage && (sku + "|" + token).equals(stored);
        return new ProSubsQueryResult(valid, valid ? System.currentTimeMillis() + CHECK_INTERVAL : 0L);
    }
}
