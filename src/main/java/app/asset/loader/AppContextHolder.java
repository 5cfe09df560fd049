package app.asset.loader;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.common.Logger2;
import app.common.config.RemoteConfig;
import app.framework.base.config.ConfigNode;
import framework.config.ConfigKey;

public class AppContextHolder {
    static {
        Logger2.create(AppContextHolder.class);
    }

    @SuppressLint("StaticFieldLeak")
    public static AppContextHolder instance;

    public Context appContext;

    // Set by getInstance, which the application calls first thing in onCreate.
    @SuppressLint("StaticFieldLeak")
    public static Application application;

    // Posts to the main thread from anywhere
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;

    public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * Only the first caller's context is used. Later arguments are ignored once instance is set.
     */
    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder(context);
                }
            }
        }
        // The application itself is taken from every caller, so a new process state (a test's
        // new application) replaces the old one.
        if (context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        return instance;
    }

    public AppContextHolder(Context context) {
        // Storing the application context means an activity passed in is not kept alive by the
        // static instance.
        this.appContext = context.getApplicationContext();
    }

    /**
     * The locale the app's resources use now (the first of the user's list), or the JVM default
     * before the application is known.
     */
    /** The daily report settings from remote config (DelayTimeSinceFreshInstall, Interval), or null. */
    public static ConfigNode getDailyReportConfig() {
        return RemoteConfig.getInstance().getJsonObject(new ConfigKey("com", "DailyReport"), null);
    }

    public static Locale getLocale() {
        Context context = application;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!configuration.getLocales().isEmpty()) {
                    return configuration.getLocales().get(0);
                }
            } else if (configuration.locale != null) {
                return configuration.locale;
            }
        }
        return Locale.getDefault();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int m(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * The colour resource the theme gives for attr, or defaultColorRes when the theme has none.
     */
    public static int resolveColorRes(Context context, int attr, int defaultColorRes) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true) && typedValue.resourceId != 0) {
            return typedValue.resourceId;
        }
        return defaultColorRes;
    }

    /**
     * Dismisses the dialog fragment shown under tag, even after onSaveInstanceState.
     */
    public static void dismissDialogFragment(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * The "_data" column (a file path) of the first row the query gives, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // A provider may refuse the column or the query
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Opens the store page of packageName. source, medium and campaign, when given, go into the
     * install referrer. With inGooglePlay the Play Store app is asked first; when no store app
     * takes the link, the web page opens instead. Returns false when nothing could open it.
     */
    public static boolean openMarket(Context context, String packageName, String source, String medium,
                                     String campaign, boolean inGooglePlay) {
        StringBuilder referrer = new StringBuilder();
        appendReferrer(referrer, "utm_source", source);
        appendReferrer(referrer, "utm_medium", medium);
        appendReferrer(referrer, "utm_campaign", campaign);
        String query = "id=" + packageName + (referrer.length() > 0 ? "&referrer=" + Uri.encode(referrer.toString()) : "");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (inGooglePlay && isPackageInstalled(context, GOOGLE_PLAY_PACKAGE)) {
            intent.setPackage(GOOGLE_PLAY_PACKAGE);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query));
            webIntent.setFlags(intent.getFlags());
            try {
                context.startActivity(webIntent);
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }

    public static boolean openStorePage(Context context, String packageName, String source, String medium,
                                        String campaign, boolean inGooglePlay) {
        return openMarket(context, packageName, source, medium, campaign, inGooglePlay);
    }

    public static void appendReferrer(StringBuilder builder, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('&');
        }
        builder.append(key).append('=').append(value);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
