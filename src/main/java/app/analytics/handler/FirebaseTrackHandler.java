/*
 * Sends events and user properties to Firebase Analytics and fits names to length limits first.
 * initialize creates the analytics instance that the other methods dereference, so they fail
 * before it runs. It also sets the device id as the Firebase user id. Event names and property
 * keys have hyphens turned into underscores and are then cut to fixed lengths, and property values
 * are cut too. Event parameters are copied unchanged for six supported value types.
 */
package app.analytics.handler;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.common.DeviceIdProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseTrackHandler extends AbstractTrackHandler {
    public FirebaseAnalytics analytics;
    public final Context context;

    public FirebaseTrackHandler(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(Application application) {
        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());

        String userId = DeviceIdProvider.getDeviceId(application);
        analytics.setUserId(userId);
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> properties) {
        if (properties != null && properties.size() > 0) {
            for (int i = 0; i < properties.size(); i++) {
                Pair<String, String> pair = properties.get(i);
                String key = pair.first;
                String value = pair.second;

                if (null == value) {
                    value = "";
                }
                // Pairs with a null key are skipped. For example, key "ab-test" is sent as
                // "ab_test", and a 40-char value is cut to its first 36 chars.
                if (key != null)
                    analytics.setUserProperty(truncate(normalizeName(key), MAX_LENGTH_USER_PROPERTY_KEY), truncate(value, MAX_LENGTH_USER_PROPERTY_VALUE));
            }
        }
    }

    public final String normalizeName(String name) {
        if (name == null) return null;
        // Only hyphens are replaced; spaces and other characters pass through unchanged.
        return name.contains("-") ? name.replace("-", "_") : name;
    }

    private static final int MAX_LENGTH_EVENT_NAME = 40;
    private static final int MAX_LENGTH_USER_PROPERTY_KEY = 24;
    private static final int MAX_LENGTH_USER_PROPERTY_VALUE = 36;

    /**
     * Counts UTF-16 chars, so truncate("abcdef", 4) returns "abcd" and a null text gives null.
     */
    public final String truncate(String text, int maxLength) {
        if (text == null) return null;
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public void sendEvent(String event, Map<String, Object> params) {
        Bundle parameterBundle = null;
        if (params != null) {
            parameterBundle = new Bundle();
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                if (entry.getValue() instanceof Integer)
                    parameterBundle.putInt(entry.getKey(), (int) entry.getValue());
                else if (entry.getValue() instanceof Boolean)
                    parameterBundle.putBoolean(entry.getKey(), (boolean) entry.getValue());
                else if (entry.getValue() instanceof Float)
                    parameterBundle.putFloat(entry.getKey(), (float) entry.getValue());
                else if (entry.getValue() instanceof Double)
                    parameterBundle.putDouble(entry.getKey(), (double) entry.getValue());
                else if (entry.getValue() instanceof Long)
                    parameterBundle.putLong(entry.getKey(), (long) entry.getValue());
                else if (entry.getValue() instanceof String)
                    parameterBundle.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        // A null params map sends the event with a null Bundle. A 45-char event name is sent as
        // its first 40 chars after hyphens are replaced.
        analytics.logEvent(truncate(normalizeName(event), MAX_LENGTH_EVENT_NAME), parameterBundle);
    }
}
