package app.common.config;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import framework.config.ConfigKey;

/**
 * The app's remote config, read through Firebase Remote Config. A key answers the value Firebase
 * holds for it (a fetched and activated one, else the in-app default from
 * res/xml/firebase_remote_config_default); a key Firebase holds nothing for, or whose value does
 * not convert, answers the caller's default.
 */
public class RemoteConfig {
    public static final Logger2 logger = Logger2.getLogger(RemoteConfig.class);

    private static volatile RemoteConfig instance;

    // Set once the first fetch round has completed (with or without new values)
    public volatile boolean ready;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    // Keys. Callers build them under many names; all make the same ConfigKey.

    public ConfigKey getKey(String name) {
        return new ConfigKey(name);
    }

    public ConfigKey getKey(String prefix, String name) {
        return new ConfigKey(prefix, name);
    }

    public ConfigKey buildKey(String name) { return getKey(name); }

    public ConfigKey buildKey(String prefix, String name) { return getKey(prefix, name); }

    public ConfigKey createKey(String name) { return getKey(name); }

    public ConfigKey createKey(String prefix, String name) { return getKey(prefix, name); }

    public ConfigKey compositeKey(String prefix, String name) { return getKey(prefix, name); }

    public ConfigKey groupKey(String prefix, String name) { return getKey(prefix, name); }

    public ConfigKey getPath(String prefix, String name) { return getKey(prefix, name); }

    public ConfigKey createRootKey(String name) { return getKey(name); }

    public ConfigKey findKey(String name) { return getKey(name); }

    public ConfigKey getConfig(String name) { return getKey(name); }

    public ConfigKey getConfigKey(String name) { return getKey(name); }

    public ConfigKey getConfigValue(String name) { return getKey(name); }

    public ConfigKey getEntry(String name) { return getKey(name); }

    public ConfigKey getItem(String name) { return getKey(name); }

    public ConfigKey getNode(String name) { return getKey(name); }

    public ConfigKey getParam(String name) { return getKey(name); }

    public ConfigKey getParameter(String name) { return getKey(name); }

    public ConfigKey getValue(String name) { return getKey(name); }

    public ConfigKey key(String name) { return getKey(name); }

    public ConfigKey resolveKey(String name) { return getKey(name); }

    public ConfigKey toKey(String name) { return getKey(name); }

    // Values

    /** The text Firebase holds for the key (its region-specific name first), or null. */
    public String getRawValue(ConfigKey key) {
        FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
        String regionName = key.getRegionName();
        if (regionName != null) {
            FirebaseRemoteConfigValue value = firebaseConfig.getValue(regionName);
            if (value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                return value.asString();
            }
        }
        FirebaseRemoteConfigValue value = firebaseConfig.getValue(key.getName());
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? null : value.asString();
    }

    public String getString(ConfigKey key, String defaultValue) {
        String value = getRawValue(key);
        return value == null ? defaultValue : value;
    }

    public String getStringValue(ConfigKey key, String defaultValue) { return getString(key, defaultValue); }

    public String getStringOrDefault(ConfigKey key, String defaultValue) { return getString(key, defaultValue); }

    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        return ConfigNode.READER.converter.parseBoolean(getRawValue(key), defaultValue);
    }

    public long getLong(ConfigKey key, long defaultValue) {
        return ConfigNode.READER.converter.parseLong(getRawValue(key), defaultValue);
    }

    public long getLong(String name, long defaultValue) { return getLong(getKey(name), defaultValue); }

    public long getLongValue(String name, long defaultValue) { return getLong(getKey(name), defaultValue); }

    /** A JSON object value; the default when there is none or it is not a JSON object. */
    public ConfigNode getJsonObject(ConfigKey key, ConfigNode defaultValue) {
        String value = getRawValue(key);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return new ConfigNode(new JSONObject(value));
        } catch (JSONException e) {
            logger.warn("Value of " + key + " is not a JSON object", e);
            return defaultValue;
        }
    }

    public ConfigNode getConfigNode(ConfigKey key, ConfigNode defaultValue) { return getJsonObject(key, defaultValue); }

    /** A JSON array value as strings; the default when there is none or it is not a JSON array. */
    public String[] getStringArray(ConfigKey key, String[] defaultValue) {
        String value = getRawValue(key);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            JSONArray jsonArray = new JSONArray(value);
            String[] result = new String[jsonArray.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = jsonArray.isNull(i) ? null : String.valueOf(jsonArray.get(i));
            }
            return result;
        } catch (JSONException e) {
            logger.warn("Value of " + key + " is not a JSON array", e);
            return defaultValue;
        }
    }

    // Fetching

    /** Fetches and activates; ready is set when the round ends, whether or not values changed. */
    public void fetch() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    logger.debug("Remote config fetched. Activated new values: " + task.getResult());
                } else {
                    logger.warn("Remote config fetch failed", task.getException());
                }
                ready = true;
            }
        });
    }

    public void refresh() { fetch(); }
}
