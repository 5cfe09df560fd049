package ad.ilrd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.director.AdDirector;
import app.common.Logger2;
import app.events.NativeAdLoadedEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the ad layer: holds the mediation and its formats, answers whether a placement
 * may show an ad, and runs the back-to-front app-open flow. Everything stays empty until
 * AdsInitializer has set up a mediation and MediationInitCallback reported it ready.
 */
public class AdManager {
    public static final Logger2 log = Logger2.forClass(AdManager.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile AdManager instance;

    // True once the mediation reported its initialization
    public boolean initialized;
    // The application context, set with initialized; null means ads are not set up
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public AdsConfig adsConfig;
    public AdMediation mediation;
    public AdAvailability availabilityChecker;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public NativeAdLoader nativeAd;
    public BannerAdLoader bannerAd;
    public AppOpenAd appOpenAd;
    // Opens the mediation's debugger; null until the mediation is ready
    public AdsDebugTool debugTool;
    public final AdEventHub eventHub = new AdEventHub();
    // The activity ads are loaded and shown for
    public WeakReference<Activity> attachedActivity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the activity that mediation loads use; a previous one is replaced.
     */
    public void attach(@NonNull Activity activity) {
        attachedActivity = new WeakReference<>(activity);
        log.debug("attach, activity: " + activity.getClass().getSimpleName());
    }

    public void detach(@NonNull Activity activity) {
        if (attachedActivity != null && attachedActivity.get() == activity) {
            attachedActivity = null;
        }
    }

    @Nullable
    public Activity getAttachedActivity() {
        return attachedActivity == null ? null : attachedActivity.get();
    }

    /**
     * Called once the mediation is initialized: ads count as set up from here on, and the
     * full-screen formats start loading.
     */
    public void onMediationInitialized(long initStartElapsedRealtime, long elapsedRealtimeNow) {
        initialized = true;
        if (mediation != null) {
            context = mediation.application;
            debugTool = mediation;
        }
        log.info("Mediation initialized, duration: " + (elapsedRealtimeNow - initStartElapsedRealtime) + "ms");
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    /**
     * The availability checker (subscription, ads switch) comes first, then the director's scene
     * list and interstitial pacing.
     */
    public boolean canShowAd(@NonNull AdType adType, @Nullable String scene) {
        if (!initialized || context == null) {
            return false;
        }
        if (availabilityChecker != null && !availabilityChecker.isAdAvailable(adType)) {
            return false;
        }
        return AdDirector.canShowAd(context, adType, scene);
    }

    /**
     * Full-screen formats must have an ad loaded; native and banner load per request, so for them
     * being allowed is enough.
     */
    public boolean isReady(@NonNull AdType adType, @Nullable String scene) {
        if (!canShowAd(adType, scene)) {
            return false;
        }
        switch (adType) {
            case Interstitial:
                return isInterstitialReady();
            case RewardedVideo:
                return isRewardedReady();
            case AppOpen:
                return appOpenAd != null && appOpenAd.isLoaded();
            case Native:
                return nativeAd != null;
            case Banner:
                return bannerAd != null;
            default:
                return false;
        }
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public boolean isRewardedReady() {
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    public void loadRewardedAd() {
        if (rewardedAd != null && initialized) {
            rewardedAd.loadAd();
        }
    }

    /**
     * Returns the handle of the requested ad, or null when native ads may not show (ads not set
     * up, subscribed user, ads switched off). The listener hears only of a loaded ad.
     */
    @Nullable
    public NativeAd loadNativeAd(@NonNull NativeAdListener listener) {
        if (nativeAd == null || !canShowAd(AdType.Native, null)) {
            return null;
        }
        return nativeAd.loadAd(listener);
    }

    @Nullable
    public NativeAd loadNative(@NonNull NativeAdListener listener) {
        return loadNativeAd(listener);
    }

    /**
     * Without a loaded ad, or where ads may not show, the listener hears onAdShowFailed at once.
     */
    public void showRewardedAd(@NonNull Activity activity, @Nullable String scene, @NonNull RewardedAdListener listener) {
        if (rewardedAd == null || !canShowAd(AdType.RewardedVideo, scene) || !rewardedAd.isLoaded()) {
            log.debug("Rewarded ad not ready, scene: " + scene);
            listener.onAdShowFailed();
            return;
        }
        rewardedAd.show(activity, scene, listener);
    }

    /**
     * The app came back to front. The app-open landing opens only when an app-open ad may show;
     * otherwise the listeners hear the skip.
     */
    public void onBackToFront(@Nullable Activity activity) {
        if (!initialized || adsConfig == null) {
            return;
        }
        AdState state = AdState.getInstance();
        String skipReason = null;
        if (state.suppressNextShow) {
            state.suppressNextShow = false;
            skipReason = "suppressed once";
        } else if (state.launchedFromRecall) {
            state.launchedFromRecall = false;
            skipReason = "launched from recall push";
        } else if (activity != null && !isAppOpenAllowedOn(activity)) {
            skipReason = "activity not allowed: " + activity.getClass().getName();
        } else if (adsConfig.backToFrontActivity == null || appOpenAd == null
                || !canShowAd(AdType.AppOpen, "O_AppBackToFront")) {
            skipReason = "app-open not allowed";
        } else if (!appOpenAd.isLoaded() && !adsConfig.backToFrontWithoutLoadedAd) {
            skipReason = "no app-open ad loaded";
            appOpenAd.loadAd();
        }

        if (skipReason != null) {
            log.debug("Back to front, app-open skipped: " + skipReason);
            for (AdEventListener listener : eventHub.listeners) {
                listener.onBackToFront(activity);
            }
            return;
        }

        Context from = activity != null ? activity : context;
        Intent intent = new Intent(from, adsConfig.backToFrontActivity);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The remote blacklist names activities (class name or simple name) that never get a
     * back-to-front ad; a non-empty whitelist allows only those it names.
     */
    public boolean isAppOpenAllowedOn(@NonNull Activity activity) {
        String name = activity.getClass().getName();
        String simpleName = activity.getClass().getSimpleName();
        if (AdDirector.appOpenBlacklist.contains(name) || AdDirector.appOpenBlacklist.contains(simpleName)) {
            return false;
        }
        return AdDirector.appOpenWhitelist.isEmpty()
                || AdDirector.appOpenWhitelist.contains(name) || AdDirector.appOpenWhitelist.contains(simpleName);
    }

    /**
     * The network came back: formats without an ad try again after the configured delay.
     */
    public void onNetworkAvailable() {
        if (!initialized) {
            return;
        }
        long delay = adsConfig != null ? adsConfig.retryInterval : 500L;
        handler.postDelayed(() -> {
            if (interstitialAd != null && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd();
            }
            if (rewardedAd != null && !rewardedAd.isLoaded()) {
                rewardedAd.loadAd();
            }
            if (appOpenAd != null && !appOpenAd.isLoaded()) {
                appOpenAd.loadAd();
            }
        }, delay);
    }

    // ---- listeners ----

    /**
     * App-wide ad events, registered in eventHub.
     */
    public interface AdEventListener {
        void onNativeAdShowed(String scene);

        void onInterstitialAdShowed(String scene);

        void onIlrdInfo(IlrdInfo ilrdInfo);

        void onInterstitialAdClosed(String scene);

        // The app came back to front and no app-open ad was shown
        void onBackToFront(@Nullable Activity topActivity);
    }

    public static class AdEventHub {
        public final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Show callbacks of one ad; each format names it its own way.
     */
    public interface ShowListener {
        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }

        default void onAdClosed() {
        }

        // Rewarded formats: the user watched to the end
        default void onUserEarnedReward() {
        }
    }

    public interface InterstitialListener extends ShowListener {
    }

    public interface AppOpenListener extends ShowListener {
    }

    public interface NativeListener extends ShowListener {
    }

    public interface AdCallback extends ShowListener {
    }

    public interface RewardedAdListener {
        default void onAdShowed() {
        }

        default void onUserEarnedReward() {
        }

        default void onRewardEarned() {
            onUserEarnedReward();
        }

        default void onAdShowFailed() {
        }

        default void onAdClosed() {
        }
    }

    public interface NativeAdListener {
        void onNativeAdLoaded();
    }

    public interface BannerAdListener {
        void onAdLoaded(BannerAd bannerAd);
    }

    // ---- formats ----

    /**
     * A full-screen format: loads through the mediation, trying its unit ids in order, and keeps
     * at most one ad.
     */
    public abstract static class FullScreenAd {
        public final AdMediation mediation;
        public final AdType adType;
        public boolean loading;
        public String loadedUnitId;
        public String lastError;

        protected FullScreenAd(AdMediation mediation, AdType adType) {
            this.mediation = mediation;
            this.adType = adType;
        }

        @NonNull
        public abstract List<String> getUnitIds(@NonNull AdsConfig config);

        public boolean isLoaded() {
            return loadedUnitId != null;
        }

        public void loadAd() {
            AdsConfig config = getInstance().adsConfig;
            if (loading || isLoaded() || config == null) {
                return;
            }
            loading = true;
            loadNext(getUnitIds(config), 0);
        }

        void loadNext(List<String> unitIds, int index) {
            if (index >= unitIds.size()) {
                loading = false;
                log.debug("No " + adType.getName() + " ad loaded, last error: " + lastError);
                return;
            }
            mediation.requestAd(adType, unitIds.get(index), new AdMediation.LoadCallback() {
                @Override
                public void onAdLoaded(String unitId) {
                    loading = false;
                    loadedUnitId = unitId;
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    lastError = error;
                    loadNext(unitIds, index + 1);
                }
            });
        }

        /** Shows the loaded ad, which is used up; with none loaded the listener hears so at once. */
        public void show(@NonNull Activity activity, @Nullable String scene, @NonNull ShowListener listener) {
            if (!isLoaded()) {
                listener.onAdFailedToShow();
                return;
            }
            String unitId = loadedUnitId;
            loadedUnitId = null;
            mediation.showAd(adType, unitId, activity, scene, listener);
        }

        static List<String> single(String unitId) {
            return TextUtils.isEmpty(unitId) ? Collections.emptyList() : Collections.singletonList(unitId);
        }
    }

    public static class InterstitialAd extends FullScreenAd {
        public InterstitialAd(AdMediation mediation) {
            super(mediation, AdType.Interstitial);
        }

        @NonNull
        @Override
        public List<String> getUnitIds(@NonNull AdsConfig config) {
            return single(config.interstitial);
        }

    }

    public static class AppOpenAd extends FullScreenAd {
        public AppOpenAd(AdMediation mediation) {
            super(mediation, AdType.AppOpen);
        }

        @NonNull
        @Override
        public List<String> getUnitIds(@NonNull AdsConfig config) {
            return config.getAppOpenUnitIds();
        }

    }

    public static class RewardedAd extends FullScreenAd {
        public RewardedAd(AdMediation mediation) {
            super(mediation, AdType.RewardedVideo);
        }

        @NonNull
        @Override
        public List<String> getUnitIds(@NonNull AdsConfig config) {
            return single(config.rewarded);
        }

        public void show(@NonNull Activity activity, @Nullable String scene, @NonNull RewardedAdListener listener) {
            if (!isLoaded()) {
                listener.onAdShowFailed();
                return;
            }
            String unitId = loadedUnitId;
            loadedUnitId = null;
            mediation.showAd(adType, unitId, activity, scene, new ShowListener() {
                @Override
                public void onAdShowed() {
                    listener.onAdShowed();
                }

                @Override
                public void onAdFailedToShow() {
                    listener.onAdShowFailed();
                }

                @Override
                public void onUserEarnedReward() {
                    listener.onRewardEarned();
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                }
            });
        }
    }

    public static class NativeAdLoader {
        public final AdMediation mediation;

        public NativeAdLoader(AdMediation mediation) {
            this.mediation = mediation;
        }

        @NonNull
        public NativeAd loadAd(@NonNull NativeAdListener listener) {
            NativeAd ad = new NativeAd(mediation, listener);
            AdsConfig config = getInstance().adsConfig;
            String unitId = config == null ? null : config.nativeAd;
            mediation.requestAd(AdType.Native, unitId, new AdMediation.LoadCallback() {
                @Override
                public void onAdLoaded(String loadedUnitId) {
                    if (ad.destroyed) {
                        return;
                    }
                    ad.unitId = loadedUnitId;
                    ad.listener.onNativeAdLoaded();
                    EventBus.getDefault().post(new NativeAdLoadedEvent());
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    log.debug("Native ad not loaded: " + error);
                }
            });
            return ad;
        }
    }

    /**
     * One requested native ad. Until it has loaded, show reports a failure and the container is
     * left as it is.
     */
    public static class NativeAd {
        public final AdMediation mediation;
        public NativeAdListener listener;
        public String unitId;
        public boolean destroyed;

        public NativeAd(AdMediation mediation, NativeAdListener listener) {
            this.mediation = mediation;
            this.listener = listener;
        }

        public boolean isLoaded() {
            return unitId != null && !destroyed;
        }

        public void show(@NonNull ViewGroup container, @NonNull NativeAdViewBinder binder, @Nullable String scene,
                         @Nullable ShowListener showListener) {
            if (!isLoaded()) {
                if (showListener != null) {
                    showListener.onAdFailedToShow();
                }
                return;
            }
            mediation.showNativeAd(unitId, container, binder, scene, showListener);
        }

        public void showAd(@NonNull ViewGroup container, @NonNull NativeAdViewBinder binder, @Nullable String scene,
                           @Nullable ShowListener showListener) {
            show(container, binder, scene, showListener);
        }

        public void destroy() {
            destroyed = true;
            unitId = null;
        }
    }

    public static class BannerAdLoader {
        public final AdMediation mediation;

        public BannerAdLoader(AdMediation mediation) {
            this.mediation = mediation;
        }

        /**
         * The banner goes into the container once loaded, and the listener gets it to destroy
         * later.
         */
        public void loadAd(@NonNull Activity activity, @NonNull ViewGroup container, @Nullable String scene,
                           @NonNull BannerAdListener listener) {
            if (!getInstance().canShowAd(AdType.Banner, scene)) {
                return;
            }
            AdsConfig config = getInstance().adsConfig;
            mediation.requestAd(AdType.Banner, config == null ? null : config.banner, new AdMediation.LoadCallback() {
                @Override
                public void onAdLoaded(String unitId) {
                    if (!activity.isFinishing()) {
                        mediation.showBannerAd(unitId, container, scene);
                        listener.onAdLoaded(new BannerAd(container, unitId));
                    }
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    log.debug("Banner not loaded, scene: " + scene + ", error: " + error);
                }
            });
        }
    }

    public static class BannerAd {
        public final ViewGroup container;
        public final String unitId;

        public BannerAd(ViewGroup container, String unitId) {
            this.container = container;
            this.unitId = unitId;
        }

        public void destroy() {
            container.removeAllViews();
        }
    }

    /**
     * One line per full-screen format with its load state, for the debug screens.
     */
    public static List<String> describeFormats(@NonNull AdManager manager) {
        List<String> lines = new ArrayList<>();
        lines.add("Interstitial: " + describe(manager.interstitialAd));
        lines.add("Rewarded: " + describe(manager.rewardedAd));
        lines.add("AppOpen: " + describe(manager.appOpenAd));
        return lines;
    }

    static String describe(@Nullable FullScreenAd ad) {
        if (ad == null) {
            return "not set up";
        }
        if (ad.isLoaded()) {
            return "loaded (" + ad.loadedUnitId + ")";
        }
        return ad.loading ? "loading" : "not loaded" + (ad.lastError == null ? "" : ", " + ad.lastError);
    }
}
