/*
 * Puts a launcher shortcut to LandingActivity on the home screen in one of two ways. The first is
 * ShortcutManagerCompat's pin request, which is attempted only while the app's process is in the
 * foreground. The second is the legacy install-shortcut broadcast. shouldAddShortcut reads flags
 * from the "main" preferences through the constructor's context, while both add methods use the
 * context passed to them.
 */
package app.asset.loader;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.rennonix.paintist.main.ui.activity.LandingActivity;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import java.util.Iterator;
import java.util.List;

import app.common.Logger2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/* Adds a home screen shortcut that opens LandingActivity.
 */
public class ShortcutCreator {

    public static final Logger2 LOG = Logger2.create(ShortcutCreator.class);

    public Context context;

    public ShortcutCreator(Context context) {
        this.context = context;
    }

    public void addPinnedShortcut(final Context context) {
        // On launchers that can't pin shortcuts the call ends silently; the legacy method must be
        // called separately.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }

        LOG.debug("add by ShortcutManagerCompat");
        Intent shortcutIntent = new Intent(context, LandingActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        // FLAG_IMMUTABLE is only available from Android M
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        // The shortcut id is the fixed string "paint", and its label and icon come from the app
        // name and the launcher icon.
        ShortcutInfoCompat pinShortcutInfo = new ShortcutInfoCompat.Builder(context, "paint")
                .setIcon(IconCompat.createWithResource(context,
                        paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.mipmap.ic_launcher))
                .setShortLabel(context.getString(R.string.app_name))
                .setIntent(shortcutIntent).build();

        Intent pinnedShortcutCallbackIntent = new Intent(context, LandingActivity.class);
        // The launcher sends this PendingIntent as a broadcast once the shortcut is pinned.
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                pinnedShortcutCallbackIntent, pendingIntentFlag);

        // The app's own process is found by name among the running processes. Importance 100 is
        // the platform's IMPORTANCE_FOREGROUND value; any other value, or no matching process,
        // leaves the flag false.
        boolean isAppForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List processes = activityManager.getRunningAppProcesses();
            if (processes != null && processes.size() != 0) {
                Iterator iter = processes.iterator();

                while (iter.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) iter.next();
                    if (appProcessInfo != null && appProcessInfo.processName.equals(context.getPackageName())) {
                        isAppForeground = appProcessInfo.importance == 100;
                        break;
                    }
                }
            }
        }

        // Outside the foreground no request is made, and only a warning is logged.
        if (isAppForeground) {
            // The platform can reject a pin request with IllegalStateException if state changes
            // after the check above; that exception is caught and handed to Crashlytics instead of
            // propagating.
            try {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo,
                        shortcutCallbackIntent.getIntentSender());
            } catch (IllegalStateException stateException) {
                FirebaseCrashlytics.getInstance().recordException(stateException);
            }
        } else {
            LOG.warn("addBoostShortcutPostO ===> App is not in Foreground, cannot calling", null);
        }
    }

    /**
     * Sends the older launcher broadcast with the app name, the launcher icon and an explicit
     * LandingActivity intent. duplicate=false asks the launcher not to add a second copy. A
     * launcher that ignores this action drops it, and no result comes back.
     */
    public void addLegacyShortcut(Context context) {
        LOG.debug("add by Legacy method");
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context.getApplicationContext(),
                        paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.mipmap.ic_launcher));

        Intent intent = new Intent();
        intent.setClass(context, LandingActivity.class);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        context.sendBroadcast(shortcutIntent);
    }

    public boolean shouldAddShortcut() {
        // True on the first attempt, when has_tried_to_add_shortcut is unset or false, and
        // whenever always_add_shortcut_enabled is true. For example, tried=true with always=false
        // gives false.
        return !getUserSettingCompat("has_tried_to_add_shortcut")
                || getUserSettingCompat("always_add_shortcut_enabled");
    }

    private boolean getUserSettingCompat(String key) {
        String broadcastShortcutPreferenceName = "main";
        SharedPreferences preference = context.getSharedPreferences(broadcastShortcutPreferenceName,
                Context.MODE_PRIVATE);
        // A missing key reads as false, and a null preferences object also gives false.
        return preference != null && preference.getBoolean(key, false);
    }

}
