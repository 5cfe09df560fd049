/*
 * Counts the separate days on which the app was opened. The last counted day start and the running
 * count are kept as a small JSON string under "day_range_info", read from the "main" preferences
 * and written through the AppPrefs settings editor. updateDayRangeInfo reads the record, raises
 * the count only when the current day start differs from the stored one, and saves it through
 * saveDayRangeInfo. getOpenDays reads the same record and never reports less than 1.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DayRangeUtil {
    public static final Logger2 LOG = new Logger2("UserUsageTimeHost");

    public static int getOpenDays(@NonNull Context context) {
        DayRangeInfo info = getDayRangeInfo(context);
        // A missing or unreadable record gives 1, and so does a stored count of 0 or less; e.g.
        // stored 0 gives 1, and stored 5 gives 5.
        return info != null ? Math.max(info.openDays, 1) : 1;
    }

    @Nullable
    public static DayRangeInfo getDayRangeInfo(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("main", 0);
        String json = preferences != null ? preferences.getString("day_range_info", "") : "";
        // A key that was never saved reads as the empty default, so the method returns null before
        // any parsing.
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject object = new JSONObject(json);
            DayRangeInfo info = new DayRangeInfo();
            info.lastTime = object.getLong("last_time");
            // getLong and getInt throw JSONException when a key is missing, so a record lacking
            // either field lands in the catch and is treated as absent.
            info.openDays = object.getInt("open_days");
            return info;
        } catch (JSONException e) {
            LOG.error("DayRangeInfo ===> " + e.getMessage(), null);
        }
        return null;
    }

    public static void updateDayRangeInfo(@NonNull Context context) {
        DayRangeInfo info = getDayRangeInfo(context);
        if (info == null) {
            LOG.info("updateDayRangeInfo ===> info == null");
            // A fresh record has lastTime 0 and openDays 0, so the steps below store today's start
            // and a count of 1.
            info = new DayRangeInfo();
        }

        long today = AppUtils.getDayStart(System.currentTimeMillis());
        // Only equality is checked, so any two times that AppUtils.getDayStart maps to the same
        // value count once, and any other day start, earlier or later, adds one.
        if (today == info.lastTime) {
            LOG.info("updateDayRangeInfo ===> info.getLastTime() == today");
            return;
        }
        info.lastTime = today;
        info.openDays += 1;
        // If the settings editor is null the new count is silently not stored, and the next call
        // reads the old record again.
        saveDayRangeInfo(context, info);
    }

    public static void saveDayRangeInfo(@NonNull Context context,@NonNull DayRangeInfo info) {
        JSONObject object = new JSONObject();
        try {
            object.put("last_time", info.lastTime);
            object.put("open_days", info.openDays);
            String json = object.toString();
            SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(context);
            if (editor != null) {
                editor.putString("day_range_info", json);
                editor.apply();
            }
        } catch (JSONException e) {
            LOG.error("updateDayRangeInfo ===> " + e.getMessage(), null);
        }
    }

    public static class DayRangeInfo {
        public long lastTime;
        public int openDays;
    }
}
