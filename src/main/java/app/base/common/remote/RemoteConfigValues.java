package app.base.common.remote;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Raw remote config values by their Firebase key.
 */
public class RemoteConfigValues {

    /**
     * The text held for the key (fetched, else the in-app default), or null when there is none.
     */
    public static String getValue(String key) {
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue(key);
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? null : value.asString();
    }
}
