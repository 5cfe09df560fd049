/*
 * Holds one shared config object whose defaults map, filled by either setDefaultsAsync overload,
 * backs every getter through getValue. The typed getters parse that string and fall back to the
 * type's zero value when parsing fails. Each returned task is already complete, so a listener
 * added to it runs without waiting on any network.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of Firebase Remote Config
 * (com.google.firebase:firebase-config), which Maven does not serve here. It holds the in-app
 * defaults set through setDefaultsAsync (a map, or an XML resource in the SDK's
 * <defaultsMap><entry><key/><value/></entry> form) and the config settings. There is no Remote
 * Config server here: a fetch completes without new values, as an unchanged fetch would, so every
 * value answers from the defaults (VALUE_SOURCE_DEFAULT) or, for a key without one, is static.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0d;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    // The SDK's own patterns for boolean values
    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final String XML_TAG_ENTRY = "entry";
    private static final String XML_TAG_KEY = "key";
    private static final String XML_TAG_VALUE = "value";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        // The SDK's getInstance takes the default FirebaseApp and throws IllegalStateException
        // when none is initialized; this one creates its instance without any FirebaseApp.
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    // The SDK takes its context from the default FirebaseApp; without one, from the running
    // application, so the stand-in needs no Firebase project. Only resource defaults need it.
    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e2) {
                return null;
            }
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            // Only stored here and never read again, unlike the SDK, where these settings govern
            // the fetch timeout and the minimum fetch interval.
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the map's entries; values are kept as their strings. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() != null && value != null) {
                strings.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : value.toString());
            }
        }
        replaceDefaults(strings);
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of an XML resource (res/xml) of the SDK's form. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = appContext();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No application context to read the defaults resource"));
        }
        replaceDefaults(parseDefaultsXml(context, resourceId));
        return Tasks.forResult(null);
    }

    private synchronized void replaceDefaults(Map<String, String> newDefaults) {
        defaults.clear();
        defaults.putAll(newDefaults);
    }

    // <defaultsMap><entry><key>name</key><value>text</value></entry>...</defaultsMap>. A parse
    // error keeps the entries read before it, as the SDK's parser does.
    static Map<String, String> parseDefaultsXml(Context context, int resourceId) {
        Map<String, String> result = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (XML_TAG_ENTRY.equals(parser.getName())) {
                        if (key != null && value != null) {
                            result.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (eventType == XmlPullParser.TEXT && tag != null) {
                    if (XML_TAG_KEY.equals(tag)) {
                        key = parser.getText();
                    } else if (XML_TAG_VALUE.equals(tag)) {
                        value = parser.getText();
                    } else if (!parser.getText().trim().isEmpty()) {
                        Log.w(TAG, "Encountered an unexpected tag while parsing the defaults XML.");
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        } finally {
            parser.close();
        }
        return result;
    }

    /** No server here: completes with false, nothing fetched and so nothing activated. */
    public Task<Boolean> fetchAndActivate() {
        // Unlike the SDK, which fetches from the Remote Config backend and completes with true
        // when fetched values were activated, this makes no request, so getSource never returns
        // VALUE_SOURCE_REMOTE.
        return Tasks.forResult(Boolean.FALSE);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = key == null ? null : defaults.get(key);
        return value == null ? new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC) : new Value(value, VALUE_SOURCE_DEFAULT);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        try {
            return getValue(key).asBoolean();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
    }

    public long getLong(String key) {
        try {
            return getValue(key).asLong();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(String key) {
        try {
            return getValue(key).asDouble();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    private static class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public long asLong() {
            try {
                return Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public double asDouble() {
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @Override
        public boolean asBoolean() {
            String text = value.trim();
            if (TRUE_REGEX.matcher(text).matches()) {
                return true;
            }
            if (FALSE_REGEX.matcher(text).matches()) {
                return false;
            }
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
