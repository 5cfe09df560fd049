package app.asset.loader.presence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import app.common.Logger2;

/**
 * Counts the times the user unlocks the device (ACTION_USER_PRESENT): the last time and how many
 * times today, kept in the "user_presence" preferences.
 */
public final class PresenceTracker {
    public static final Logger2 LOG = Logger2.getLogger(PresenceTracker.class);
    public static final String PREFS_NAME = "user_presence";

    @SuppressLint("StaticFieldLeak")
    public static volatile PresenceTracker instance;

    public final Context context;

    private PresenceTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PresenceTracker getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (PresenceTracker.class) {
                if (instance == null) {
                    instance = new PresenceTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * The count starts again from 1 on the first unlock of a new day.
     */
    public void onUserPresent() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong("last_present_time", 0L);
        int count = DateUtils.isToday(last) ? prefs.getInt("today_present_count", 0) + 1 : 1;
        prefs.edit().putLong("last_present_time", now).putInt("today_present_count", count).apply();
        LOG.debug("user present, " + count + " time(s) today");
    }

}
