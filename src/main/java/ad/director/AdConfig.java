/*
 * Reads the ads-enabled switch from the private "ad_config" preferences.
 */
package ad.director;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.ConfigStore;

public class AdConfig {
    public static final ConfigStore prefs = new ConfigStore("ad_config");

    public static boolean isAdsEnabled(Context context) {
        SharedPreferences pairs = context.getSharedPreferences("ad_config", 0);

        // A missing preferences object or an unset key both count as enabled, so ads are on by
        // default.
        return pairs != null ? pairs.getBoolean("is_ads_enabled", true) : true;
    }
}
