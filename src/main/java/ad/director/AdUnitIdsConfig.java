/*
 * A mutable holder of ad unit IDs that loadAdUnitIds fills and createAdConfig copies into an
 * AdsConfig. toString renders every field for logging.
 */
package ad.director;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class AdUnitIdsConfig {
    public String mediation;
    public String interstitial;
    public String nativeAd;
    public String banner;
    public String rewarded;
    /**
     * In loadAdUnitIds' debug path this holds JSON array text, and in the defaults it holds an
     * empty string.
     */
    public String appOpen;
    public String[] appOpenAdmobFallbackIds;
    public boolean appOpenAdmobAlwaysFallback;

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints the contents of the fallback ID array, or "null" when the array
        // is null.
        return "AdsUnitIdsConfig{" +
                "mediation='" +
                mediation +
                '\'' +
                ", interstitial='" +
                interstitial +
                '\'' +
                ", nativeAd='" +
                nativeAd +
                '\'' +
                ", banner='" +
                banner +
                '\'' +
                ", rewarded='" +
                rewarded +
                '\'' +
                ", appOpen='" +
                appOpen +
                '\'' +
                ", appOpenAdmobFallback=" +
                Arrays.toString(appOpenAdmobFallbackIds) +
                ", appOpenAdmobAlwaysFallback=" +
                appOpenAdmobAlwaysFallback +
                '}';
    }
}
