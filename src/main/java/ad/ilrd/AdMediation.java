/*
 * Acts as the mediation behind AdManager's ad formats. The constructor builds one instance of each
 * format and hands each this object, so their loads and shows land in requestAd, showAd,
 * showNativeAd and showBannerAd. initialize marks it ready and calls back before returning. Every
 * request is counted and fails before requestAd returns, so a full-screen loadAd tries its whole
 * unit-id list within that one call. The debugger dialog reads the shared AdManager state and this
 * object's request counter.
 */
package ad.ilrd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;

/**
 * One ad mediation ("admob" or "max") and the formats it serves. The network SDKs a mediation
 * fills from are not part of this build, so every request ends in onAdFailedToLoad and each
 * placement takes its no-ad path.
 */
public class AdMediation implements AdsDebugTool {
    public static final Logger2 log = Logger2.forClass(AdMediation.class);

    public final String name;
    public final Application application;
    public final AdManager.AdEventHub eventHub;
    public final AdManager.InterstitialAd interstitialAd;
    public final AdManager.RewardedAd rewardedAd;
    public final AdManager.NativeAdLoader nativeAd;
    public final AdManager.BannerAdLoader bannerAd;
    public final AdManager.AppOpenAd appOpenAd;
    public boolean initialized;
    public boolean logEnabled;
    /**
     * Raised by every requestAd call whatever its outcome, never reset, and read only by the
     * debugger dialog.
     */
    public int requestCount;

    public AdMediation(@NonNull String name, @NonNull Application application, @NonNull AdManager.AdEventHub eventHub) {
        this.name = name;
        this.application = application;
        this.eventHub = eventHub;
        // The formats only store this reference here, so calls on them after the constructor
        // returns see a fully built mediation.
        interstitialAd = new AdManager.InterstitialAd(this);
        rewardedAd = new AdManager.RewardedAd(this);
        nativeAd = new AdManager.NativeAdLoader(this);
        bannerAd = new AdManager.BannerAdLoader(this);
        appOpenAd = new AdManager.AppOpenAd(this);
    }

    public AdManager.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public AdManager.RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public AdManager.NativeAdLoader getNativeAd() {
        return nativeAd;
    }

    public AdManager.BannerAdLoader getBannerAd() {
        return bannerAd;
    }

    public AdManager.AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    /**
     * Nothing to start up without network SDKs: the mediation is ready at once.
     */
    public void initialize(@NonNull MediationInitCallback callback) {
        // Set before the callback runs, so code started from the callback already sees the
        // mediation as initialized.
        initialized = true;
        log.info("Initialize mediation: " + name + ", no ad network SDK in this build");
        callback.onInitComplete();
    }

    public void enableLog() {
        logEnabled = true;
    }

    public void disableLog() {
        logEnabled = false;
    }

    public interface LoadCallback {
        void onAdLoaded(String unitId);

        void onAdFailedToLoad(String error);
    }

    /**
     * Asks the networks for an ad; none is bundled, so the answer is always no fill.
     */
    public void requestAd(@NonNull AdType adType, @Nullable String unitId, @NonNull LoadCallback callback) {
        requestCount++;
        // A null or empty unit id gives "No unit id", as when NativeAdLoader passes null because
        // adsConfig is null; any other id gives the no-fill message.
        String error = TextUtils.isEmpty(unitId) ? "No unit id" : "No fill: no ad network SDK for " + name;
        if (logEnabled) {
            log.debug("Request " + adType.getName() + ", unit: " + unitId + " => " + error);
        }
        // This runs on the caller's thread before requestAd returns; FullScreenAd's failure
        // handler calls loadNext from inside it, so three unit ids nest three requests and loading
        // is false again when loadAd returns.
        callback.onAdFailedToLoad(error);
    }

    public void showAd(@NonNull AdType adType, @NonNull String unitId, @NonNull Activity activity,
                       @Nullable String scene, @NonNull AdManager.ShowListener listener) {
        log.warn("Cannot show " + adType.getName() + " without its network SDK, scene: " + scene);
        // FullScreenAd.show has already cleared loadedUnitId, so the listener hears the failure
        // with the format left unloaded; RewardedAd passes it on as onAdShowFailed.
        listener.onAdFailedToShow();
    }

    public void showNativeAd(@NonNull String unitId, @NonNull ViewGroup container, @NonNull NativeAdViewBinder binder,
                             @Nullable String scene, @Nullable AdManager.ShowListener listener) {
        log.warn("Cannot render native ad without its network SDK, scene: " + scene);
        // NativeAd.show may pass a null listener, so the failure is reported only when one exists.
        if (listener != null) {
            listener.onAdFailedToShow();
        }
    }

    public void showBannerAd(@NonNull String unitId, @NonNull ViewGroup container, @Nullable String scene) {
        log.warn("Cannot render banner without its network SDK, scene: " + scene);
    }

    /**
     * The mediation debugger: a dialog with the mediation, its unit ids and the load state of
     * each format.
     */
    public void showMediationDebugger(@NonNull Activity activity) {
        AdManager manager = AdManager.getInstance();
        StringBuilder message = new StringBuilder();
        message.append("Mediation: ").append(name).append(initialized ? " (initialized)" : " (not initialized)");
        message.append("\nRequests: ").append(requestCount);
        // The config is appended through its string form, and a null config appears as "null".
        message.append("\n").append(manager.adsConfig);
        for (String line : AdManager.describeFormats(manager)) {
            message.append("\n").append(line);
        }
        new AlertDialog.Builder(activity)
                .setTitle("Mediation Debugger")
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void open(@NonNull Activity activity) {
        // AdManager.onMediationInitialized stores this mediation as debugTool, so opening the
        // debug tool shows this dialog.
        showMediationDebugger(activity);
    }
}
