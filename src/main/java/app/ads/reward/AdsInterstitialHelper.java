/*
 * Decides whether an interstitial ad may be shown for a scene, and shows it. Readiness combines
 * three checks: the user's pro state from BillingHelper, AdManager's permission for the scene, and
 * whether an interstitial is loaded. Scene blocking looks only at AdDirector's disabled-scene set.
 * Several public methods are alternate names that forward to the same checks and to one show
 * routine. showInterstitial wraps the caller's callback in an AdManager.ShowListener and reports a
 * missing manager context or missing ad object through that same listener.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import ad.ilrd.AdManager;
import ad.ilrd.AdType;
import ad.director.AdDirector;
import app.common.Logger2;
import app.billing.BillingHelper;

// helper for interstitial ads
public class AdsInterstitialHelper {
    public static final Logger2 LOG = new Logger2("AdsInterstitialHelper");

    /**
     * Contract for callers: onAdShowed fires when the ad appears, and onResult carries true after
     * the ad is closed and false when it could not be shown.
     */
    public interface InterstitialCallback {
        void onResult(boolean shown);

        void onAdShowed();
    }

    public static boolean isAdReady() {
        return AdManager.getInstance().isInterstitialReady();
    }

    //check if scene not block ads
    public static boolean isSceneNotBlocked(@Nullable String scene){
        // Returns false only when the scene is in the disabled set, so any scene not listed, known
        // or not, counts as not blocked.
        return !AdDirector.disabledScenes.contains(scene);
    }

    public static boolean isAdReady(Context context, String scene) {
        return canShowInterstitial(context, scene);
    }

    public static boolean shouldShow(@Nullable String scene) {
        return isSceneNotBlocked(scene);
    }

    public static boolean shouldShowAd(@Nullable String scene) {
        return isSceneNotBlocked(scene);
    }

    public static boolean isReady(Context context, String scene) {
        return canShowInterstitial(context, scene);
    }

    public static void show(Activity activity, String scene, InterstitialCallback callback) {
        showInterstitial(activity, scene, callback);
    }

    public static void showAd(Activity activity, String scene, InterstitialCallback callback) {
        showInterstitial(activity, scene, callback);
    }

    public static boolean canShowInterstitial(Context context, String scene) {
        // The pro check comes first, so for pro users AdManager is never asked about permission or
        // readiness.
        return !BillingHelper.getInstance(context).isPro() && AdManager.getInstance().canShowAd(AdType.Interstitial, scene) && AdManager.getInstance().isInterstitialReady() ;
    }

    public static void showInterstitial(final Activity activity,String scene, final InterstitialCallback callback) {
        AdManager adManager = AdManager.getInstance();
        AdManager.ShowListener listener = new AdManager.ShowListener() {
            @Override
            public void onAdShowed() {
                LOG.debug("onAdShowed");
                // The callback may be null; each listener method checks it before forwarding, so a
                // null callback only loses the notifications.
                if (callback != null) {
                    callback.onAdShowed();
                }
            }

            @Override
            public void onAdFailedToShow() {
                LOG.debug("onAdFailedToShow");
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onAdClosed() {
                LOG.debug("onAdClosed");
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        };

        // The ad is handed to the manager's interstitial object only when the manager has a
        // context and that object exists; otherwise control falls through to the failure path.
        if (adManager.context != null) {
            AdManager.InterstitialAd interstitialAd = adManager.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity, scene, listener);
                return;
            }
        }
        // Calling the listener directly gives the caller the same onResult(false) it would get if
        // the ad itself failed to show.
        listener.onAdFailedToShow();
    }

}
