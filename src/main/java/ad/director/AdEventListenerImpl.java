/*
 * Receives ad lifecycle callbacks from AdManager and turns them into shared state, events and
 * reports. When an interstitial is shown or closed, the listener records the global and per-scene
 * interstitial times in AdDirector and posts an AdStateEvent on the default EventBus. Revenue info
 * for each impression goes to every registered revenue handler. It may also be reported as a
 * credential error or shown as a toast. Returning to the foreground posts a BackToFrontSkipTask to
 * the main handler.
 */
package ad.director;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ad.ilrd.AdManager;
import ad.ilrd.IlrdInfo;
import app.ads.revenue.AdRevenueDispatcher;

import app.common.ErrorHandler;
import app.common.config.RemoteConfig;
import app.asset.loader.AppContextHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class AdEventListenerImpl implements AdManager.AdEventListener {
    public final Application application;

    public AdEventListenerImpl(Application application) {
        this.application = application;
    }

    @Override
    public void onNativeAdShowed(String scene) {
        AdDirector.logger.debug("==> onNativeAdShowed, scene: " + scene);
    }

    @Override
    public void onInterstitialAdShowed(String scene) {
        AdDirector.logger.debug("==> onInterstitialAdShowed, scene: " + scene);
        // Both timestamps come from the monotonic elapsedRealtime clock, so they can only be
        // compared with other elapsedRealtime readings, not with wall-clock time.
        AdDirector.lastGlobalInterstitialTime = SystemClock.elapsedRealtime();
        AdDirector.lastSceneInterstitialTimes.put(scene,SystemClock.elapsedRealtime());
        EventBus.getDefault().post(new AdStateEvent(2, 1, scene));
        // Throws NullPointerException if AdDirector.provider has not been set, after the event has
        // already been posted.
        Objects.requireNonNull(AdDirector.provider);
    }

    @Override
    public void onIlrdInfo(IlrdInfo ilrdInfo) {
        AdDirector.logger.debug("==> onILRDInfo, ilrdInfo: " + ilrdInfo);
        AdRevenueDispatcher dispatcher = AdRevenueDispatcher.getInstance();
        AdRevenueDispatcher.LOG.info("==> report, ilrdInfo: " + ilrdInfo);
        // Handlers run in list order; an exception thrown by one stops the handlers after it and
        // skips the checks below.
        for (AdRevenueDispatcher.AdEventHandler reporter : dispatcher.handlers) {
            reporter.onAdImpression(this.application, ilrdInfo);
        }
        // Credentials are reported only when all of these hold: the network is neither
        // admob_native nor applovin_sdk, there is no third-party placement id, and credentials are
        // non-null. The remote flag built from "ads" and "TrackAdapterCredentialsEnabled" must
        // also be true; it defaults to false.
        if (!"admob_native".equals(ilrdInfo.networkName) && !"applovin_sdk".equals(ilrdInfo.networkName) && TextUtils.isEmpty(ilrdInfo.thirdPartyAdPlacementId) && ilrdInfo.credentials != null) {
            if (RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getPath("ads", "TrackAdapterCredentialsEnabled"), false)) {
                ErrorHandler.getInstance().report(new AdDirector.CredentialException(ilrdInfo.networkName, ilrdInfo.credentials));
            }
        }

        SharedPreferences sharedPreferences = this.application.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The toast preference defaults to false. The toast is posted to the main handler so it
        // runs on the main thread, whatever thread delivered this callback.
        boolean showToast = sharedPreferences != null? sharedPreferences.getBoolean("toast_when_show_ad_enabled", false) : false;
        if (showToast) {
            AppContextHolder.mainHandler.post(new IlrdToastTask(this.application, ilrdInfo));
        }
    }

    @Override
    public void onInterstitialAdClosed(String scene) {
        AdDirector.logger.debug("==> onInterstitialAdClosed, scene: " + scene);
        AdDirector.lastGlobalInterstitialTime = SystemClock.elapsedRealtime();
        AdDirector.lastSceneInterstitialTimes.put(scene,SystemClock.elapsedRealtime());
        EventBus.getDefault().post(new AdStateEvent(3, 1, scene));
        Objects.requireNonNull(AdDirector.provider);
    }

    @Override
    public void onBackToFront(@Nullable Activity topActivity) {
        Application application = this.application;
        // The task runs later on the main thread and acts only if no activity is tracked as top at
        // that moment.
        AppContextHolder.mainHandler.post(new BackToFrontSkipTask(topActivity, application));
    }

}
