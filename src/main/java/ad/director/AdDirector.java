/*
 * Decides whether an ad may be shown and builds the ad SDK configuration from remote config and
 * local debug preferences. loadAdUnitIds takes unit IDs from a debug preference, the remote
 * UnitIds node or built-in defaults, and createAdConfig turns the result into an AdsConfig. The
 * load methods fill the static scene sets from remote arrays, and canShowAd reads those sets
 * together with the static show timestamps, so a scene is only blocked after its set has been
 * loaded. canShowAd also needs provider to be set beforehand, because it casts provider to reach a
 * context.
 */
package ad.director;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import ad.ilrd.AdsConfig;
import ad.ilrd.AdType;
import app.coloring.main.business.ads.AdsConfigurator;
import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.billing.BillingHelper;

import com.rennonix.paintist.main.ui.activity.BackToFrontLandingActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;

public class AdDirector {


    /**
     * Both logger and log refer to the same Logger2 instance, so either name writes under the same
     * tag.
     */
    public static final Logger2 logger = new Logger2("VelvoTraDirector");
    public static final Logger2 log = logger;

    // The mediation ads were set up with; a refresh naming another one is not applied
    public static String initMediation;

    /**
     * An empty marker type; canShowAd casts this field to AdsConfigurator.DirectorCallback, so a
     * null provider or one of another type fails there.
     */
    public static AdProvider provider;

    /**
     * canShowAd refuses every ad type for these scenes unless the is_all_scene_enabled preference
     * is set. loadDisabledScenes refills the set.
     */
    public static final Set<String> disabledScenes = new HashSet<>();
    /**
     * These scenes skip only the global interstitial interval. The per-scene and app-open
     * intervals still apply to them.
     */
    public static final Set<String> interstitialExcludeScenes = new HashSet<>();

    /**
     * These times are compared against SystemClock.elapsedRealtime() in milliseconds. A value of 0
     * means no show was recorded, and the matching interval check is skipped.
     */
    public static long lastGlobalInterstitialTime = 0L;
    public static long lastAppOpenInterstitialTime = 0L;
    /**
     * Holds the last interstitial time for each scene. A missing or non-positive entry lets that
     * scene's interval check pass.
     */
    public static final Map<String, Long> lastSceneInterstitialTimes = new HashMap<>();
    public static String lastScene;
    /**
     * loadAppOpenLists fills these sets from the AppOpenAdWhitelist and AppOpenAdBlacklist remote
     * arrays.
     */
    public static final Set<String> appOpenWhitelist = new HashSet<>();
    public static final Set<String> appOpenBlacklist = new HashSet<>();

    /**
     * Copies the unit IDs into an AdsConfig. The app-open fallback IDs are serialized as one JSON
     * array string, and the retry interval comes from remote config.
     */
    public static AdsConfig createAdConfig(AdUnitIdsConfig unitIdsConfig) {
        // Stays null when the fallback array is null or empty. For {"a","b"} it becomes the text
        // ["a","b"].
        String appOpenAdmobFallbackIds = null;
        if (unitIdsConfig.appOpenAdmobFallbackIds != null && unitIdsConfig.appOpenAdmobFallbackIds.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String item : unitIdsConfig.appOpenAdmobFallbackIds) {
                jsonArray.put(item);
            }
            appOpenAdmobFallbackIds = jsonArray.toString();
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // A missing key gives 500. A configured 0 or negative value is also replaced by 500 below,
        // so the interval passed on is always positive.
        long retryInterval = remoteConfig.getLong(remoteConfig.createKey("ads", "retry_interval"), 500L);
        if (retryInterval <= 0) {
            retryInterval = 500;
        }

        // The argument order must match AdsConfig's constructor. The unit ID fields are passed
        // through unchanged.
        return new AdsConfig(
                unitIdsConfig.interstitial,
                unitIdsConfig.rewarded,
                unitIdsConfig.nativeAd,
                unitIdsConfig.banner,
                unitIdsConfig.appOpen,
                appOpenAdmobFallbackIds,
                unitIdsConfig.appOpenAdmobAlwaysFallback,
                BackToFrontLandingActivity.class,
                false,
                retryInterval,
                null
        );
    }


    /**
     * Returns the same result as createAdConfig(AdUnitIdsConfig).
     */
    public static AdsConfig toAdsConfig(AdUnitIdsConfig unitIdsConfig) {
        return createAdConfig(unitIdsConfig);
    }

    /**
     * Returns the same result as loadAdUnitIds.
     */
    public static AdUnitIdsConfig getAdUnitIdsConfig(Context context) {
        return loadAdUnitIds(context);
    }

    /**
     * Reloads the app-open lists with the scene lists on every remote config ready and refresh.
     */
    public static void createAdConfig() {
        loadAppOpenLists();
    }

    /**
     * Uses the first source that applies: the is_test_ads_enabled preference, then the remote
     * UnitIds node, then fixed defaults. It never returns null.
     */
    public static AdUnitIdsConfig loadAdUnitIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // A null prefs object counts as the flag being off.
        boolean isTestEnabled = prefs != null && prefs.getBoolean("is_test_ads_enabled", false);
        if (isTestEnabled) {
            logger.debug("Use test admob unit ids");

            AdUnitIdsConfig config = new AdUnitIdsConfig();
            config.mediation = "admob";
            // Native and interstitial each take one of two fixed IDs at random on every call, so
            // repeated calls can return different IDs.
            config.nativeAd = new Random().nextBoolean() ? "ca-app-pub-3940256099942544/1044960115" : "ca-app-pub-3940256099942544/2247696110";
            config.interstitial = new Random().nextBoolean() ? "ca-app-pub-3940256099942544/1033173712" : "ca-app-pub-3940256099942544/8691691433";
            config.rewarded = "ca-app-pub-3940256099942544/5224354917";
            config.banner = "ca-app-pub-3940256099942544/6300978111";
            // Here appOpen is JSON array text holding one ID, not a bare ID.
            config.appOpen = "[\"ca-app-pub-3940256099942544/3419835294\"]";

            return config;
        }

        AdUnitIdsConfig config = null;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigNode adUnitIdsJsonObject = remoteConfig.getJsonObject(remoteConfig.createKey("ads", "UnitIds"), null);
        if (adUnitIdsJsonObject != null) {
            config = new AdUnitIdsConfig();
            // Each key missing from the node leaves its field null. A partial UnitIds node
            // therefore gives a partly null config rather than falling back to the defaults.
            config.mediation = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "mediation", null);
            config.interstitial = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "interstitial", null);
            config.nativeAd = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "native", null);
            config.banner = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "banner", null);
            config.rewarded = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "rewarded", null);
            config.appOpen = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "appOpen", null);
            config.appOpenAdmobFallbackIds = adUnitIdsJsonObject.getStringArray("appOpenAdmobFallback", null);
            String alwaysFallbackValue = adUnitIdsJsonObject.reader.getString(adUnitIdsJsonObject.jsonObject, "appOpenAdmobAlwaysFallback", null);
            // The flag arrives as a string. parseBoolean converts it, and a missing value gives
            // false.
            config.appOpenAdmobAlwaysFallback = adUnitIdsJsonObject.reader.converter.parseBoolean(alwaysFallbackValue, false);
        }

        // This branch runs only when the remote UnitIds node is absent.
        if (config == null) {
            // 默认值
            config = new AdUnitIdsConfig();
            config.mediation = "max";
            config.banner = "YOUR_MAX_BANNER_UNIT_ID";
            config.interstitial = "YOUR_MAX_INTERSTITIAL_UNIT_ID";
            config.nativeAd = "YOUR_MAX_NATIVE_UNIT_ID";
            config.rewarded = "YOUR_MAX_REWARDED_UNIT_ID";
            config.appOpen = "";
            config.appOpenAdmobFallbackIds = new String[]{
                    "YOUR_ADMOB_APP_OPEN_UNIT_ID_1",
                    "YOUR_ADMOB_APP_OPEN_UNIT_ID_2",
                    "YOUR_ADMOB_APP_OPEN_UNIT_ID_3",
            };
            config.appOpenAdmobAlwaysFallback = true;
        }

        return config;
    }

    /**
     * Adds the entries of both remote arrays to the whitelist and blacklist. A missing key leaves
     * that set unchanged.
     */
    public static void loadAppOpenLists() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] whitelists = remoteConfig.getStringArray(remoteConfig.createKey("ads", "AppOpenAdWhitelist"), null);
        if (whitelists != null) {
            appOpenWhitelist.addAll(Arrays.asList(whitelists));
        }

        remoteConfig = RemoteConfig.getInstance();
        String[] blacklists = remoteConfig.getStringArray(remoteConfig.createKey("ads", "AppOpenAdBlacklist"), null);
        if (blacklists != null) {
            appOpenBlacklist.addAll(Arrays.asList(blacklists));
        }
    }

    /**
     * Replaces disabledScenes with the remote DisabledScenes array. A missing key clears the set,
     * which re-enables every scene.
     */
    public static void loadDisabledScenes() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] scenesArray = remoteConfig.getStringArray(remoteConfig.createKey("ads", "DisabledScenes"), null);
        disabledScenes.clear();
        if (scenesArray != null) {
            disabledScenes.addAll(Arrays.asList(scenesArray));
        }
    }

    /**
     * Replaces interstitialExcludeScenes with the InterstitialIntervalExcludeScenes array in the
     * same way. A missing key puts every scene under the global interval again.
     */
    public static void loadInterstitialExcludeScenes() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] scenesArray = remoteConfig.getStringArray(remoteConfig.createKey("ads", "InterstitialIntervalExcludeScenes"), null);
        interstitialExcludeScenes.clear();
        if (scenesArray != null) {
            interstitialExcludeScenes.addAll(Arrays.asList(scenesArray));
        }
    }


    /**
     * Runs its checks in order, and the first failing check returns false: ads disabled, pro user,
     * disabled scene, then for interstitials only the global, per-scene and app-open intervals. A
     * null scene skips the scene checks but still gets the global interval. Non-interstitial types
     * are allowed once the first three checks pass.
     */
    public static boolean canShowAd(Context context, AdType adType, @Nullable String scene) {
        if (!AdConfig.isAdsEnabled(context)) {
            return false;
        }

        // The billing lookup uses the provider's context, not the context argument.
        if (BillingHelper.getInstance(((AdsConfigurator.DirectorCallback) provider).context).isPro()) {
            return false;
        }

        if (scene != null) {
            SharedPreferences prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            // This is a debug override: when it is set, disabledScenes is ignored for every scene.
            boolean isAllSceneEnabled = prefs != null && prefs.getBoolean("is_all_scene_enabled", false);
            if (!isAllSceneEnabled) {
                if (disabledScenes.contains(scene)) {
                    return false;
                }
            }
        }


        SharedPreferences prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // When this is set, all interval checks below are skipped and the ad is allowed. The
        // enabled, pro and disabled-scene checks above still apply.
        boolean isAlwaysShowAdsEnabled = prefs != null && prefs.getBoolean("is_always_show_ads_enabled", false);
        if (isAlwaysShowAdsEnabled) {
            return true;
        }


        if (adType == AdType.Interstitial) {
            // 全局 Interstitial 间隔控制
            if (scene == null || !interstitialExcludeScenes.contains(scene)) {
                boolean inGlobalIntervalTime = false;
                // No prior show, or a remote interval of 0, lets this check pass. Example: with an
                // interval of 30000 and a last show at 100000, a call at 110000 gives a period of
                // 10000, below 30000, so the ad is refused; at 131000 the period is 31000 and the
                // ad passes.
                if (lastGlobalInterstitialTime > 0) {
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    long interstitialInterval = remoteConfig.getLong(remoteConfig.createKey("ads", "InterstitialInterval"), 0L);
                    if (interstitialInterval > 0) {
                        long intervalPeriod = SystemClock.elapsedRealtime() - lastGlobalInterstitialTime;
                        // Because the period must be greater than 0, a stored time equal to or
                        // later than now counts as outside the interval.
                        if (intervalPeriod > 0 && intervalPeriod < interstitialInterval) {
                            logger.debug("In global interstitial interval. Interval: " + interstitialInterval + ", Period: " + intervalPeriod);
                            inGlobalIntervalTime = true;
                        }
                    }
                }
                if (inGlobalIntervalTime) {
                    return false;
                }
            }

            // 结合 Scene 的 Interstitial 间隔控制
            if (scene != null) {
                Long lastSceneInterstitialTime = lastSceneInterstitialTimes.get(scene);
                boolean inSceneIntervalTime = false;
                if (lastSceneInterstitialTime != null && lastSceneInterstitialTime > 0) {
                    long interstitialIntervalInScene = 0;
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    // Looks up the interval by scene name in the InterstitialIntervalByScene
                    // object. A scene absent from that object gets 0 and is not limited.
                    ConfigNode interstitialIntervalsByScene = remoteConfig.getJsonObject(remoteConfig.createKey("ads", "InterstitialIntervalByScene"), null);
                    if (interstitialIntervalsByScene != null) {
                        interstitialIntervalInScene = interstitialIntervalsByScene.getLong(scene, 0L);
                    }
                    if (interstitialIntervalInScene > 0) {
                        long intervalPeriod = SystemClock.elapsedRealtime() - lastSceneInterstitialTime;
                        if (intervalPeriod > 0 && intervalPeriod < interstitialIntervalInScene) {
                            logger.debug("In scene interstitial interval. Scene Interval: " + interstitialIntervalInScene + ", Period: " + intervalPeriod + ", Scene: " + scene);
                            inSceneIntervalTime = true;
                        }
                    }
                }

                if (inSceneIntervalTime) {
                    return false;
                }
            }

            // 结合 AppOpen 的插屏间隔
            boolean inAppOpenIntervalTime = false;
            // Keeps interstitials at least InterstitialIntervalBetweenAppOpen after
            // lastAppOpenInterstitialTime. This check applies to every scene, including excluded
            // scenes and a null scene.
            if (lastAppOpenInterstitialTime > 0) {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                long interstitialIntervalBetweenAppOpen = remoteConfig.getLong(remoteConfig.createKey("ads", "InterstitialIntervalBetweenAppOpen"), 0L);
                if (interstitialIntervalBetweenAppOpen > 0) {
                    long intervalPeriod = SystemClock.elapsedRealtime() - lastAppOpenInterstitialTime;
                    if (intervalPeriod > 0 && intervalPeriod < interstitialIntervalBetweenAppOpen) {
                        logger.debug("In interstitial and AppOpen interval. Interval: " + interstitialIntervalBetweenAppOpen + ", Period: " + intervalPeriod);
                        inAppOpenIntervalTime = true;
                    }
                }
            }
            if (inAppOpenIntervalTime) {
                return false;
            }
        }

        return true;
    }

    /**
     * The message joins both values; for example, "max" and "k" give "Network Name: max,
     * Credential: k".
     */
    public static class CredentialException extends Exception {
        public CredentialException(String networkName, String credential) {
            super("Network Name: " + networkName + ", Credential: " + credential);
        }
    }

    public interface AdProvider {

    }
}
