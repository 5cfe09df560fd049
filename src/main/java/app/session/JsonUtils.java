package app.session;

import android.content.Context;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Process-wide state of the session tracker: the ids and device values every event carries,
 * set once when the tracker is initialized. Until then initialized is false and no event is sent.
 */
public class JsonUtils {
    public static boolean initialized = false;
    // Start of the current session, reset when the app returns from the background
    public static Date sessionStartTime = new Date();

    public static Context context;
    public static Executor executor;
    public static String gameId;
    public static String apiKey;
    public static String userId;
    public static String sessionId;
    public static String adId;

    public static String userLocale;
    public static String geo;
    public static String engineVersion;
    public static String versionNumber;
    public static String bundleId;
    public static String deviceCarrier;
    public static String carrierCodes;
    public static String deviceScreenSize;
    public static String deviceCapacity;
    public static String deviceMaker;
    public static String deviceName;
    public static String device;
    public static String osVersion;
}
