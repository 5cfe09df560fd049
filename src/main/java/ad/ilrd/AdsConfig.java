package ad.ilrd;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit ids and flags the ad formats load with. Built by AdDirector from the remote "UnitIds"
 * object (or its defaults) and replaced whole on every remote config refresh.
 */
public class AdsConfig {
    public final String interstitial;
    public final String rewarded;
    public final String nativeAd;
    public final String banner;
    // A bare unit id, or a JSON array of ids in test mode
    public final String appOpen;
    // JSON array of AdMob app-open ids, null when there are none
    public final String appOpenAdmobFallbackIds;
    // Always load app-open from the AdMob fallback list, even when appOpen is set
    public final boolean appOpenAdmobAlwaysFallback;
    // Opened when the app comes back to front and an app-open ad may show
    public final Class<? extends Activity> backToFrontActivity;
    // Open backToFrontActivity even while no app-open ad is loaded, so it waits for one there
    public final boolean backToFrontWithoutLoadedAd;
    // Delay before a failed load is tried again, in ms
    public final long retryInterval;
    // Devices that get test ads; null for none
    public final List<String> testDeviceIds;

    public AdsConfig(String interstitial, String rewarded, String nativeAd, String banner, String appOpen,
                     @Nullable String appOpenAdmobFallbackIds, boolean appOpenAdmobAlwaysFallback,
                     Class<? extends Activity> backToFrontActivity, boolean backToFrontWithoutLoadedAd,
                     long retryInterval, @Nullable List<String> testDeviceIds) {
        this.interstitial = interstitial;
        this.rewarded = rewarded;
        this.nativeAd = nativeAd;
        this.banner = banner;
        this.appOpen = appOpen;
        this.appOpenAdmobFallbackIds = appOpenAdmobFallbackIds;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        this.backToFrontActivity = backToFrontActivity;
        this.backToFrontWithoutLoadedAd = backToFrontWithoutLoadedAd;
        this.retryInterval = retryInterval;
        this.testDeviceIds = testDeviceIds;
    }

    /**
     * App-open ids in the order they are tried: appOpen itself (one id, or the ids of its JSON
     * array) unless always-fallback is set or it is empty, then the AdMob fallback list.
     */
    @NonNull
    public List<String> getAppOpenUnitIds() {
        List<String> ids = new ArrayList<>();
        if (!appOpenAdmobAlwaysFallback && !TextUtils.isEmpty(appOpen)) {
            if (appOpen.trim().startsWith("[")) {
                addJsonIds(appOpen, ids);
            } else {
                ids.add(appOpen);
            }
        }
        if (ids.isEmpty() && !TextUtils.isEmpty(appOpenAdmobFallbackIds)) {
            addJsonIds(appOpenAdmobFallbackIds, ids);
        }
        return ids;
    }

    private static void addJsonIds(String json, List<String> ids) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String id = array.optString(i, null);
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        } catch (JSONException e) {
            AdManager.log.error("Bad unit id array: " + json, e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "AdsConfig{interstitial='" + interstitial + "', rewarded='" + rewarded + "', native='" + nativeAd
                + "', banner='" + banner + "', appOpen='" + appOpen + "', appOpenAdmobFallback=" + appOpenAdmobFallbackIds
                + ", appOpenAdmobAlwaysFallback=" + appOpenAdmobAlwaysFallback + ", backToFrontActivity="
                + (backToFrontActivity == null ? null : backToFrontActivity.getSimpleName())
                + ", retryInterval=" + retryInterval + '}';
    }
}
