package lib.common.base.remoteconfig;

/**
 * What the app tells remote config about this install, so server-side conditions can target it.
 */
public class RemoteConfigParams {
    public final int appVersion;
    // The user's region (country code), as AppUtils.getUserIdentifier gives it
    public final String region;
    public final String defaultChannel;
    public final String channel;
    public final long installTimeMillis;
    public final int lastVersionCode;

    public RemoteConfigParams(int appVersion, String region, String defaultChannel, String channel,
                              long installTimeMillis, int lastVersionCode) {
        this.appVersion = appVersion;
        this.region = region;
        this.defaultChannel = defaultChannel;
        this.channel = channel;
        this.installTimeMillis = installTimeMillis;
        this.lastVersionCode = lastVersionCode;
    }

    @Override
    public String toString() {
        return "appVersion: " + appVersion + ", region: " + region + ", defaultChannel: " + defaultChannel
                + ", channel: " + channel + ", installTime: " + installTimeMillis + ", lastVersionCode: " + lastVersionCode;
    }
}
