// Stand-in for com.gameanalytics.sdk.GameAnalytics of the GameAnalytics Android SDK, which is not
// served here. It keeps the configuration the app sets and writes resource events to the log
// instead of sending them; nothing leaves the device.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GameAnalytics {
    public static final String TAG = "GameAnalytics";

    public static final Set<String> customDimensions01 = new HashSet<>();
    public static final Set<String> customDimensions02 = new HashSet<>();
    public static final Set<String> resourceCurrencies = new HashSet<>();
    public static final Set<String> resourceItemTypes = new HashSet<>();
    public static boolean autoDetectAppVersion;
    public static boolean initialized;
    public static String gameKey;

    private GameAnalytics() {
    }

    public static void configureAvailableCustomDimensions01(String... dimensions) {
        customDimensions01.addAll(Arrays.asList(dimensions));
    }

    public static void configureAvailableCustomDimensions02(String... dimensions) {
        customDimensions02.addAll(Arrays.asList(dimensions));
    }

    public static void configureAutoDetectAppVersion(boolean flag) {
        autoDetectAppVersion = flag;
    }

    public static void configureAvailableResourceCurrencies(String... currencies) {
        resourceCurrencies.addAll(Arrays.asList(currencies));
    }

    public static void configureAvailableResourceItemTypes(String... itemTypes) {
        resourceItemTypes.addAll(Arrays.asList(itemTypes));
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        GameAnalytics.gameKey = gameKey;
        initialized = true;
    }

    /**
     * As in the SDK, an event before initialize or with a currency or item type that was not
     * configured is dropped.
     */
    public static void addResourceEvent(GAResourceFlowType flowType, String currency, float amount, String itemType, String itemId) {
        if (!initialized || !resourceCurrencies.contains(currency) || !resourceItemTypes.contains(itemType)) {
            Log.w(TAG, "resource event dropped: " + currency + " / " + itemType);
            return;
        }
        Log.i(TAG, "resource " + flowType + " " + currency + " " + amount + " " + itemType + ":" + itemId);
    }
}
