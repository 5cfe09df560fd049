package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.model.LicenseInfo;
import app.billing.model.PayChannel;
import app.billing.model.ProLicenseChecker;
import app.billing.model.ProSubsQueryResult;
import app.common.ConfigStore;
import app.common.Logger2;
import app.files.FeedbackLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's pro licence. It is stored under "LicenseInfo" only when a Google Play purchase has
 * been applied, and counts only while it is active and the purchase's order is kept by
 * OrderStorage; everything else (no licence, free, run out, no order) is not pro.
 */
public class BillingHelper {
    public static final Logger2 LOG = new Logger2("BillingHelper");

    @SuppressLint("StaticFieldLeak")
    private static volatile BillingHelper instance;

    @NonNull
    public final Context context;
    @NonNull
    public final ConfigStore prefs = new ConfigStore("license");

    private BillingHelper(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public static BillingHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (BillingHelper.class) {
                if (instance == null) {
                    instance = new BillingHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Same instance, under the name the check-in and reward code calls.
     */
    public static BillingHelper getCheckInHelper(@NonNull Context context) {
        return getInstance(context);
    }

    /**
     * Posted on EventBus whenever the stored licence changes.
     */
    public static class ProStatusChangedEvent {
        @Nullable
        public final LicenseInfo oldState;
        @Nullable
        public final LicenseInfo newState;

        public ProStatusChangedEvent(@Nullable LicenseInfo oldState, @Nullable LicenseInfo newState) {
            this.oldState = oldState;
            this.newState = newState;
        }
    }

    @Nullable
    public LicenseInfo getLicenseInfo() {
        return LicenseInfo.fromJson(prefs.getString(context, "LicenseInfo", null));
    }

    @Nullable
    public LicenseInfo getLicense() {
        return getLicenseInfo();
    }

    public boolean isPro() {
        LicenseInfo licenseInfo = getLicenseInfo();
        return licenseInfo != null && licenseInfo.isActive()
                && OrderStorage.getInstance(context).getProInAppPurchase() != null;
    }

    // The pro state under the names the screens ask for it
    public boolean isPremium() { return isPro(); }

    public boolean isProUser() { return isPro(); }

    public boolean isVip() { return isPro(); }

    public boolean isProMode() { return isPro(); }

    public boolean isSubscribed() { return isPro(); }

    public boolean isCheckedIn() { return isPro(); }

    public boolean isEnabled() { return isPro(); }

    public boolean hasFreeUse() { return isPro(); }

    public boolean shouldShowProLabel() { return isPro(); }

    public boolean isProOnlyUnlock() { return isPro(); }

    public boolean isDiscountEnabled() { return isPro(); }

    public boolean hasAdFreePurchase() { return isPro(); }

    /**
     * A licence record for a purchase through channel, of licenseType, dated now.
     */
    @NonNull
    public static LicenseInfo createEvent(@NonNull PayChannel channel, int licenseType) {
        return new LicenseInfo(licenseType, channel, System.currentTimeMillis());
    }

    /**
     * Stores a licence record and tells the app.
     */
    public void recordEvent(@NonNull LicenseInfo licenseInfo) {
        LicenseInfo oldState = getLicenseInfo();
        prefs.setString(context, "LicenseInfo", licenseInfo.toJson());
        LOG.info("License recorded: " + licenseInfo.toJson());
        EventBus.getDefault().post(new ProStatusChangedEvent(oldState, licenseInfo));
    }

    /**
     * Keeps the channel and expiry of the stored licence and sets its type; 0 makes it free.
     */
    public void setLicenseType(int licenseType) {
        LicenseInfo old = getLicenseInfo();
        LicenseInfo licenseInfo = new LicenseInfo(licenseType, old == null ? null : old.payChannel,
                System.currentTimeMillis());
        if (old != null) {
            licenseInfo.expireTime = old.expireTime;
        }
        recordEvent(licenseInfo);
    }

    /**
     * Stores the outcome of a subscription check as a subscription licence running until the
     * result's expiry.
     */
    public void updateProSubsInfo(@NonNull ProSubsQueryResult result) {
        LicenseInfo licenseInfo = createEvent(PayChannel.PLAY_PRO_SUBS,
                result.valid ? ProLicenseChecker.LICENSE_PRO_SUBS : ProLicenseChecker.LICENSE_FREE);
        licenseInfo.expireTime = result.expireTime;
        recordEvent(licenseInfo);
    }

    public long getLastCheckTime() {
        return prefs.getLong(context, "LastLicenseCheckTime", 0L);
    }

    public void setLastCheckTime(long time) {
        prefs.setLong(context, "LastLicenseCheckTime", time);
    }

    /**
     * The user says a purchase made earlier is not active: let them write to us.
     */
    public void handleAlreadyPurchased(@NonNull Activity activity) {
        FeedbackLauncher.openFeedback(activity);
    }
}
