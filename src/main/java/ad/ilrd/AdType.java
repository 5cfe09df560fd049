package ad.ilrd;

import androidx.annotation.NonNull;

/**
 * The ad formats the mediation serves. The name is what logs and the debug screen print; the
 * format is the ad_format value of analytics events.
 */
public enum AdType {
    Interstitial("Interstitial", "interstitial"),
    RewardedVideo("RewardedVideo", "rewarded"),
    Banner("Banner", "banner"),
    Native("Native", "native"),
    AppOpen("AppOpen", "app_open");

    public final String name;
    public final String format;

    AdType(String name, String format) {
        this.name = name;
        this.format = format;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getFormat() {
        return format;
    }
}
