package app.prefs;

/**
 * Day helpers in the device time zone; the work is done in AppUtils.
 */
public final class DateUtils {

    public static boolean isSameDay(long time1, long time2) { return AppUtils.isSameDay(time1, time2); }

    // One string per calendar day, for comparing days
    public static String formatDay(long timeMillis) { return AppUtils.formatDay(timeMillis); }
}
