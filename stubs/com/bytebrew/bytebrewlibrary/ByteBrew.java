// Stand-in for com.bytebrew.bytebrewlibrary.ByteBrew of the ByteBrew Android SDK, which is not
// served here. It keeps the ids it is started with and writes custom events and data tags to the
// log instead of sending them; nothing leaves the device.
package com.bytebrew.bytebrewlibrary;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ByteBrew {
    public static final String TAG = "ByteBrew";

    public static boolean initialized;
    public static String gameId;
    public static final Map<String, String> customData = new HashMap<>();

    private ByteBrew() {
    }

    public static void InitializeByteBrew(String gameId, String sdkKey, String engineVersion, Context context) {
        ByteBrew.gameId = gameId;
        initialized = true;
    }

    public static void NewCustomEvent(String eventName) {
        NewCustomEvent(eventName, "");
    }

    /**
     * value holds the event's parameters as "key=value;" pairs.
     */
    public static void NewCustomEvent(String eventName, String value) {
        if (!initialized) {
            return;
        }
        Log.i(TAG, "event " + eventName + " " + value);
    }

    public static void SetCustomDataTag(String key, String value) {
        customData.put(key, value);
    }
}
