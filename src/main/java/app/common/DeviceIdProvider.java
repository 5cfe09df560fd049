package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the app reports (billing account, analytics user). Made once and kept in prefs:
 * the Android id when the device has a usable one, otherwise a random UUID.
 */
public class DeviceIdProvider {
    public static final String PREFS_NAME = "device_id";
    public static final String KEY_DEVICE_ID = "device_id";
    // The id a batch of old devices all share
    public static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            @SuppressLint("HardwareIds")
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                id = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            } else {
                id = UUID.randomUUID().toString();
            }
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
