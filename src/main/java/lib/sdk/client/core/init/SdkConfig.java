package lib.sdk.client.core.init;

import android.content.Context;

/**
 * Settings of the SDK client: the application context and optional app id, app key, channel,
 * user id and server url (null leaves each unset).
 */
public class SdkConfig {
    public final Context context;
    public final String appId;
    public final String appKey;
    public final String channel;
    public final String userId;
    public final String serverUrl;

    public SdkConfig(Context context, String appId, String appKey, String channel, String userId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.userId = userId;
        this.serverUrl = serverUrl;
    }
}
