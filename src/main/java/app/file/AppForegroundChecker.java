package app.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.asset.loader.AppContextHolder;
import app.common.DeviceIdProvider;
import app.common.Logger2;

import java.io.File;
import java.util.Locale;

/**
 * Device and app state the code asks about: foreground, network, ids, region, app info, file
 * URIs to share with other apps.
 */
public class AppForegroundChecker {
    public static final Logger2 logger = Logger2.getLogger(AppForegroundChecker.class);

    // The FileProvider the manifest declares for sharing files
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    public static class AppInfo {
        public String packageName;
        public String appName;
    }

    /**
     * True while this process is what the user sees (a visible or foreground activity).
     */
    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A content URI for the file, through the app's FileProvider, that other apps may read.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
    }

    /**
     * The label of an installed package, or null when it is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageName;
            appInfo.appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn("Package not found: " + packageName);
            return null;
        }
    }

    /**
     * The user's region as an upper-case country code: the SIM's, else the network's, else the
     * locale's.
     */
    public static String getForegroundName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String country = telephonyManager.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = telephonyManager.getNetworkCountryIso();
            }
            if (!TextUtils.isEmpty(country)) {
                return country.toUpperCase(Locale.US);
            }
        }
        return AppContextHolder.getLocale().getCountry().toUpperCase(Locale.US);
    }

    /**
     * The Android id, or "" when the device gives none.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceUuid(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    /**
     * Opens Google Play's page where the user manages this app's subscriptions.
     */
    public static void open(Activity activity) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            logger.error("No app to open the subscriptions page", e);
        }
    }
}
