package app.common.core.push;

import app.common.ConfigStore;

/**
 * The "push" preferences: the messaging token and what the push core counts.
 */
public class PushPreferences {
    public static final ConfigStore CONFIG = new ConfigStore("push");

    public static final String KEY_FIREBASE_TOKEN = "firebase_token";
    public static final String KEY_PUSH_COUNT = "push_count";
    public static final String KEY_LAST_PUSH_TIME = "last_push_time";
}
