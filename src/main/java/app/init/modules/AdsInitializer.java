/*
 * Sets up the ad stack as an app lifecycle module. During SDK init it installs the ad director's
 * provider and registers the Adjust revenue tracker. When remote config is first ready, it picks a
 * mediation from the ad unit config and wires the shared AdManager with that mediation's ad
 * formats, listeners and network callback. It then starts mediation initialization and requests an
 * app open ad. Both remote config events rebuild the director's ad config and scene lists. A
 * refresh swaps in new ad units only while the mediation still matches the one chosen at setup.
 */
package app.init.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.admob.AdmobMediationFactory;
import ad.director.AdAvailabilityChecker;
import ad.director.AdDirector;
import ad.director.AdEventListenerImpl;
import ad.director.AdUnitIdsConfig;
import ad.director.TapjoyConnectHandler;
import ad.ilrd.AdManager;
import ad.ilrd.AdMediation;
import ad.ilrd.AdMediationFactory;
import ad.ilrd.AdsActivityListener;
import ad.ilrd.ActivityTracker;
import ad.ilrd.AdsAppStateListener;
import ad.ilrd.AdsConfig;
import ad.ilrd.AdsNetworkCallback;
import ad.ilrd.MediationInitCallback;
import ad.max.MaxMediationFactory;

import app.ads.revenue.AdRevenueDispatcher;

import app.common.Logger2;
import app.common.config.RemoteConfig;

import com.velvotra.core.AdsAppStateController;
import com.facebook.ads.AudienceNetworkAds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

public class AdsInitializer extends AppLifecycleAdapter {

    /**
     * Shared logger for this module, also read by AdRevenueTracker.
     */
    public static final Logger2 log = Logger2.of(AdsInitializer.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAppCreated(@NonNull Application application) {
    }

    @Override
    public void onSdkInit(@NonNull Application application) {
        // The director's provider is an anonymous subclass of the configurator callback, bound to
        // this application.
        AdDirector.provider = new app.coloring.main.business.ads.AdsConfigurator.DirectorCallback(application) {
        };

        // Registers the Adjust revenue tracker with the dispatcher so later ad impressions reach
        // Adjust.
        AdRevenueDispatcher.getInstance().handlers.add(AdRevenueTracker.instance);
    }

    @Override
    public void onRemoteConfigReady(@NonNull Application application) {
        log.debug("==> onRemoteConfigReady");
        Logger2 directorLog = AdDirector.log;
        // load ad config
        if (!AdManager.getInstance().initialized) {
            // Reached only while the AdManager's initialized flag is false; the director config
            // and scene reloads after this block run in both cases.
            AdAvailabilityChecker availabilityChecker = new AdAvailabilityChecker(application);
            AdUnitIdsConfig adUnitIdsConfig = AdDirector.getAdUnitIdsConfig(application);
            String mediation = adUnitIdsConfig.mediation;
            // A config without a mediation name defaults to "admob".
            if (mediation == null) {
                mediation = "admob";
            }
            directorLog.debug("Mediation: " + mediation);
            // The name is stored exactly as given, so onRemoteConfigRefreshed can compare a
            // refreshed config against the mediation started here.
            AdDirector.initMediation = mediation;
            AdMediationFactory mediationFactory;
            // Only "max", in any letter case, selects the MAX factory; every other name, for
            // example "applovin" or "admob", gets the AdMob factory.
            if (mediation.equalsIgnoreCase("max")) {
                mediationFactory = new MaxMediationFactory();
                directorLog.debug("Set Max as mediation");
            } else {
                mediationFactory = new AdmobMediationFactory();
                directorLog.debug("Set Admob as mediation");
            }
            directorLog.debug("Init with ad units: " + adUnitIdsConfig);

            AdManager adManager = AdManager.getInstance();
            // The director's ad unit config is converted to the manager's AdsConfig;
            // onRemoteConfigRefreshed reuses the same conversion.
            AdsConfig adsConfig = AdDirector.toAdsConfig(adUnitIdsConfig);
            AdManager.log.info("==> initialize, " + adsConfig);
            adManager.adsConfig = adsConfig;
            // The factory builds the mediation around the manager's event hub, and each ad format
            // slot below is taken from this one mediation object.
            AdMediation adMediation = adManager.mediation = mediationFactory.create(application, adManager.eventHub);
            adManager.availabilityChecker = availabilityChecker;
            adManager.interstitialAd = adMediation.getInterstitialAd();
            adManager.rewardedAd = adMediation.getRewardedAd();
            adManager.nativeAd = adMediation.getNativeAd();
            adManager.bannerAd = adMediation.getBannerAd();
            adManager.appOpenAd = adMediation.getAppOpenAd();

            AdsAppStateController controller = AdsAppStateController.a();
            AdsAppStateListener appStateListener = new AdsAppStateListener(adManager);
            controller.c.add(appStateListener);

            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
            NetworkRequest request = new NetworkRequest.Builder().build();
            // If network callback registration throws, the error is logged and setup continues
            // without that callback.
            try {
                connectivityManager.registerNetworkCallback(request, new AdsNetworkCallback(adManager));
            } catch (Exception e) {
                AdManager.log.error(null, e);
            }

            // The start time is taken before the Audience Network and Tapjoy steps and passed to
            // the mediation init callback together with the manager.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AdAvailabilityChecker checker = (AdAvailabilityChecker) adManager.availabilityChecker;
            // Audience Network is initialized whichever mediation was chosen.
            AudienceNetworkAds.initialize(checker.application);
            // Tapjoy is considered only when the stored name equals "admob" exactly, in lower
            // case; this includes the default used for a null name.
            if ("admob".equals(AdDirector.initMediation)) {
                Application app = checker.application;
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                // The key is read from the ads group of remote config; a null or empty key skips
                // Tapjoy entirely.
                String tapjoySdkKey = remoteConfig.getString(remoteConfig.groupKey("ads", "TapjoySdkKey"), null);
                if (!TextUtils.isEmpty(tapjoySdkKey)) {
                    // Tapjoy is optional, so it is connected through reflection
                    try {
                        // A missing class or method, or a failing call, is only logged. The
                        // listener is a dynamic proxy that sends every call to
                        // TapjoyConnectHandler.INSTANCE, and the Hashtable argument is passed as
                        // null.
                        Class<?> tapjoyClass = Class.forName("com.tapjoy.Tapjoy");
                        Class listenerClass = Class.forName("com.tapjoy.TJConnectListener");
                        tapjoyClass.getMethod("connect", Context.class, String.class, Hashtable.class, listenerClass)
                                .invoke(null, app, tapjoySdkKey, null,
                                        Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, TapjoyConnectHandler.INSTANCE));
                        AdDirector.log.debug("Init tapjoy called");
                    } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        AdDirector.log.error(null, e);
                    }
                }
            }

            // Starts the mediation SDK only after the manager's config, formats and availability
            // checker are set.
            adManager.mediation.initialize(new MediationInitCallback(adManager, elapsedRealtime));
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            // The shared ActivityTracker is registered for activity lifecycle callbacks and with
            // the app state controller, and gets a listener built on the manager.
            application.registerActivityLifecycleCallbacks(activityTracker);
            AdsAppStateController.a().c.add(activityTracker);
            ActivityTracker.getInstance().listener = new AdsActivityListener(adManager);
            // Mediation logging follows the global log level: level 2 or lower enables it, and
            // level 3 disables it.
            if (Logger2.logLevel <= 2) {
                adManager.mediation.enableLog();
            } else {
                adManager.mediation.disableLog();
            }
            // The app open ad load is requested right after mediation init is started, without
            // waiting for its callback.
            adManager.appOpenAd.loadAd();

            SharedPreferences sharedPreferences = application.getSharedPreferences("ad_config", 0);
            // A stored is_ad_log_enabled flag in the ad_config preferences turns logging back on
            // even when the level check above disabled it, because this step runs afterwards.
            if (sharedPreferences != null && sharedPreferences.getBoolean("is_ad_log_enabled", false)) {
                AdMediation currentMediation = AdManager.getInstance().mediation;
                if (currentMediation != null) {
                    currentMediation.enableLog();
                }
            }

            AdManager listenerOwner = AdManager.getInstance();
            AdEventListenerImpl eventListener = new AdEventListenerImpl(application);
            // An app-level event listener is added to the manager's event hub last, after
            // initialization has been requested.
            listenerOwner.eventHub.listeners.add(eventListener);
        }
        // These reloads run on every ready call, including calls where the setup block was
        // skipped.
        AdDirector.createAdConfig();
        AdDirector.loadDisabledScenes();
        AdDirector.loadInterstitialExcludeScenes();
    }

    @Override
    public void onRemoteConfigRefreshed(@NonNull Application application) {
        log.debug("==> onRemoteConfigRefreshed");
        AdUnitIdsConfig adUnitIdsConfig = AdDirector.getAdUnitIdsConfig(application);
        String initMediation = AdDirector.initMediation;
        // The comparison ignores letter case. For example, a setup with "max" accepts a refreshed
        // "MAX" but rejects "admob". A null initMediation or a refreshed config with no mediation
        // name is also rejected.
        if (initMediation != null && initMediation.equalsIgnoreCase(adUnitIdsConfig.mediation)) {
            AdManager.getInstance().adsConfig = AdDirector.toAdsConfig(adUnitIdsConfig);
        } else {
            AdDirector.log.warn("Mediation not equals with initMediation, cancel refresh ad config", null);
        }
        // The director config and scene lists are rebuilt whether or not new ad units were
        // applied.
        AdDirector.createAdConfig();
        AdDirector.loadDisabledScenes();
        AdDirector.loadInterstitialExcludeScenes();
    }
}
