/*
 * Reports what happens to an interstitial opportunity inside one scene as analytics events:
 * entering the scene, a trigger asking for an ad, a skipped show, a failed show and a successful
 * show. Every event carries the scene, ad format, session id and whole seconds since
 * startTimeMillis. enterScene draws a new random session id only on its first call per instance,
 * and that id ties the later events together. tryShowAds picks which outcome to report from the
 * trigger cap, the pro and interval check, and interstitial readiness. Several public methods are
 * alternate names that forward to the same four reporters.
 */
package app.ads.reward;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import ad.ilrd.AdManager;
import ad.ilrd.AdType;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// scene ad tracking
public class SceneAdTracker {
    public static final Logger2 LOG = Logger2.forClass(SceneAdTracker.class);

    public android.content.Context context;
    /**
     * Given at construction so that events sent before enterScene still carry an id; the first
     * enterScene replaces it.
     */
    public String sessionId;
    public String scene;
    public String adFormat;
    /**
     * Once true, enterScene only logs; nothing in this class resets it, so one instance records at
     * most one scene entry.
     */
    public boolean sceneEntered = false;
    /**
     * Static, so every tracker measures from the same base. While it holds 0, getElapsedSeconds
     * gives whole seconds since device boot.
     */
    public static long startTimeMillis = 0;

    public final long getElapsedSeconds() {
        // Integer division truncates: 12999 ms becomes 12 seconds.
        return (SystemClock.elapsedRealtime() - startTimeMillis) / 1000;
    }

    public SceneAdTracker(@NonNull Context context, @NonNull String scene, @NonNull String adFormat) {
        this.context = context;
        this.scene = scene;
        this.adFormat = adFormat;
        sessionId = UUID.randomUUID().toString();
    }

    public void enterScene() {
        if (!sceneEntered) {
            sessionId = UUID.randomUUID().toString();
            LOG.debug("==> onEnterScene, sceneSessionId:" + sessionId + " ,Scene: " + scene);
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            Map<String, Object> params = new HashMap<>();
            params.put("scene", scene);
            params.put("session_id", sessionId);
            // ad_ready reflects only whether an interstitial is loaded, not pro status or interval
            // limits.
            params.put("ad_ready", AdsInterstitialHelper.isAdReady());
            params.put("ad_format", adFormat.toString());
            params.put("time", getElapsedSeconds());
            analyticsManager.trackEvent("th_ad_track_enter_scene", params);
            sceneEntered = true;
        }else{
            LOG.debug("==> onSceneAlreadyEntered, sceneSessionId:" + sessionId);
        }
    }

    public void tryShowAds(@NonNull String triggerName, boolean isTriggerMax) {
        // A reached trigger cap is reported as a skip before any pro or interval check, so it wins
        // over every other reason.
        if (isTriggerMax) {
            reportSkipShow(triggerName, "SceneShowTimesLimit");
            return;
        }
        //check pro status and interval limit of the trigger
        boolean canShowAds = !BillingHelper.getInstance(context).isPro()
                && AdManager.getInstance().canShowAd(AdType.Interstitial, triggerName);
        // Pro users and interval-limited triggers both land here, because the two checks fold into
        // one flag, and both are reported as "IntervalLimit".
        if (!canShowAds) {
            reportSkipShow(triggerName, "IntervalLimit");
            return;
        }
        // This path always ends in a show-failed report and shows nothing itself. For example, a
        // non-pro user under the cap, with the interval passed and no loaded ad, gets reason
        // "NotLoaded"; a loaded ad gets "NotInit".
        if (AdsInterstitialHelper.isAdReady()) {
            reportShowFailed(triggerName, "NotInit");
        }else {
            reportShowFailed(triggerName, "NotLoaded");
        }
    }

    /**
     * Reached through recordAdShown and onShown after an ad has actually been displayed.
     */
    public void reportShowSuccess(@NonNull String triggerName) {
        LOG.debug("==> onShowAdsSuccess, sceneTrigger:" + triggerName);
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("trigger", triggerName);
        params.put("ad_format", adFormat.toString());
        params.put("session_id", sessionId);
        params.put("time", getElapsedSeconds());
        analyticsManager.trackEvent("th_ad_track_show_success", params);
    }

    public void reportTriggerAds(@NonNull String triggerName) {
        // Readiness is queried separately for the log line and for the event, so the two can
        // differ if the ad state changes in between.
        LOG.debug("==> onTriggerAds, sceneTrigger:" + triggerName + " , ad_ready:" + AdsInterstitialHelper.isAdReady());
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("trigger", triggerName);
        params.put("session_id", sessionId);
        params.put("ad_format", adFormat.toString());
        params.put("ad_ready", AdsInterstitialHelper.isAdReady());
        params.put("time", getElapsedSeconds());
        analyticsManager.trackEvent("th_ad_track_trigger_ads", params);
    }

    public void onEnter() {
        enterScene();
    }

    public void onShowRequested(@NonNull String triggerName) {
        reportTriggerAds(triggerName);
    }

    public void trackScene(@NonNull String triggerName) {
        reportTriggerAds(triggerName);
    }

    public void onShouldShow(@NonNull String triggerName) {
        reportTriggerAds(triggerName);
    }

    public void onShowResult(@NonNull String triggerName, boolean isTriggerMax) {
        tryShowAds(triggerName, isTriggerMax);
    }

    public void trackShowResult(@NonNull String triggerName, boolean isTriggerMax) {
        tryShowAds(triggerName, isTriggerMax);
    }

    public void onNotShown(@NonNull String triggerName, boolean isTriggerMax) {
        tryShowAds(triggerName, isTriggerMax);
    }

    public void recordAdShown(@NonNull String triggerName) {
        reportShowSuccess(triggerName);
    }

    public void onShown(@NonNull String triggerName) {
        reportShowSuccess(triggerName);
    }

    /**
     * Reports a decision not to show, with the reason string passed by tryShowAds.
     */
    public final void reportSkipShow(@NonNull String triggerName, @NonNull String reason) {
        LOG.debug("==> onSkipShowAds, sceneTrigger:" + triggerName + " , AdsSkipShowReason:" + reason);
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("trigger", triggerName);
        params.put("ad_format", adFormat.toString());
        params.put("session_id", sessionId);
        params.put("reason", reason);
        params.put("time", getElapsedSeconds());
        analyticsManager.trackEvent("th_ad_track_skip_show", params);
    }

    /**
     * Reports a show that was allowed but did not happen, with the reason string chosen by
     * tryShowAds.
     */
    public final void reportShowFailed(@NonNull String triggerName, @NonNull String reason) {
        LOG.debug("==> onShowAdsFailed, sceneTrigger:" + triggerName + " , AdsShowFailedReason:" + reason);
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("trigger", triggerName);
        params.put("session_id", sessionId);
        params.put("ad_format", adFormat.toString());
        params.put("reason", reason);
        params.put("time", getElapsedSeconds());
        analyticsManager.trackEvent("th_ad_track_show_failed", params);
    }
}
