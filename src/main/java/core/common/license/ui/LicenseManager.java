package core.common.license.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.asset.loader.ProLicenseController;
import app.asset.loader.RestoreInventoryListener;
import app.billing.BillingHelper;
import app.billing.PurchaseVerifier;
import app.billing.model.LicenseInfo;
import app.billing.model.PayChannel;
import app.billing.model.ProLicenseChecker;
import app.common.Logger2;
import app.file.AppForegroundChecker;
import license.upgrade.dialog.DowngradeLicenseDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the licence of a screen's user current: ends a subscription licence that ran out,
 * checks the user's purchases with Google Play again when the last check is a day old, and tells
 * the user when the licence went back to free. Register it on EventBus while the screen is
 * visible.
 */
public class LicenseManager {
    public static final Logger2 LOG = new Logger2("LicenseManager");
    /** Downgrade type of a Play subscription that ended, as DowngradeLicenseDialog reads it. */
    public static final int DOWNGRADE_PLAY_SUBS = 3;

    @NonNull
    public final FragmentActivity activity;
    @NonNull
    public final Context context;

    public LicenseManager(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public void init() {
        LOG.debug("init, pro: " + BillingHelper.getInstance(context).isPro());
    }

    public void start() {
        refresh();
    }

    /**
     * Ends a subscription licence past its time, then checks purchases again if due.
     */
    public void refresh() {
        BillingHelper helper = BillingHelper.getInstance(context);
        LicenseInfo licenseInfo = helper.getLicenseInfo();
        if (licenseInfo != null && ProLicenseChecker.isPro(licenseInfo.getLicenseType()) && !licenseInfo.isActive()) {
            LOG.info("Pro subscription ran out");
            SharedPreferences.Editor editor = helper.prefs.edit(context);
            if (editor != null && licenseInfo.payChannel == PayChannel.PLAY_PRO_SUBS) {
                editor.putInt("LicenseDowngraded", DOWNGRADE_PLAY_SUBS);
                editor.apply();
            }
            helper.setLicenseType(ProLicenseChecker.LICENSE_FREE);
        }
        if (System.currentTimeMillis() - helper.getLastCheckTime() > PurchaseVerifier.CHECK_INTERVAL) {
            queryLicense();
        }
    }

    /**
     * Asks Google Play for the user's purchases now and applies a pro purchase found there.
     */
    public void queryLicense() {
        if (!AppForegroundChecker.isNetworkAvailable(context)) {
            LOG.debug("No network, skip license check");
            return;
        }
        BillingHelper.getInstance(context).setLastCheckTime(System.currentTimeMillis());
        ProLicenseController controller = ProLicenseController.getInstance(context);
        controller.billingClient.queryPrices(
                new RestoreInventoryListener(controller, SystemClock.elapsedRealtime(), false, null));
    }

    /**
     * Tells the user the licence is back to free, once.
     */
    public void onLicenseDowngraded(int downgradeType) {
        SharedPreferences.Editor editor = BillingHelper.getInstance(context).prefs.edit(context);
        if (editor != null) {
            editor.putInt("LicenseDowngraded", 0);
            editor.apply();
        }
        if (activity.isFinishing() || activity.getSupportFragmentManager().findFragmentByTag("DowngradeLicenseDialog") != null) {
            return;
        }
        DowngradeLicenseDialog dialog = new DowngradeLicenseDialog();
        Bundle args = new Bundle();
        args.putInt("downgradeType", downgradeType);
        dialog.setArguments(args);
        dialog.showSafely(activity, "DowngradeLicenseDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingHelper.ProStatusChangedEvent event) {
        boolean wasActive = event.oldState != null && event.oldState.isActive();
        boolean isActive = event.newState != null && event.newState.isActive();
        if (wasActive && !isActive) {
            BillingHelper helper = BillingHelper.getInstance(context);
            int downgradeType = helper.prefs.getInt(context, "LicenseDowngraded", 0);
            if (downgradeType != 0) {
                onLicenseDowngraded(downgradeType);
            }
        }
    }
}
