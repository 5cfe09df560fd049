/*
 * Reads and writes per-user values in the user_profile store: picture and tool counters, the
 * nickname, flags, times, and JSON text for honor tasks, likes, greeting cards, check-ins and
 * purchases. Getters open the SharedPreferences file named user_profile and give 0 or "" for a
 * missing key. Setters go through PREFS_KEY's editor and return false only when it gives no
 * editor. The key strings are the stored names, so renaming one leaves the old value unreadable.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.common.ConfigStore;

/**
 * 用户属性
 */
public final class UserProfile {

    // 这里的key不能随意更改，更改会导致旧的数据无法读取
    public static final ConfigStore PREFS_KEY = new ConfigStore("user_profile");
    /**
     * Public so other classes share the key; it is read with getInt, so writers must store an int
     * or the read throws ClassCastException.
     */
    public static final String UserMaxPlayPicProgress = "UserMaxPlayPicProgress";
    // 用户已经完成的图片数量。
    private static final String KEY_FINISH_PIC_COUNT = "finish_pic_count";
    /**
     * The stored names differ from the constant names (bucket_used_times, tip_used_times); the
     * string is what counts.
     */
    private static final String uploadPickColorBucketTimeKey = "bucket_used_times";
    private static final String tipButtonUsedTimesKey = "tip_used_times";
    private static final String NICKNAME = "nickname";
    private static final String localHonorTaskInfo = "local_honor_task_info";
    private static final String localLikeInfo = "local_like_info";
    private static final String localGreetingCard = "local_greeting_card";
    private static final String localDailyCheckInInfo = "local_daily_check_in_info";
    private static final String lastAppUsageTime = "last_app_usage_time";
    private static final String lastRecallShowTime = "last_recall_show_time";//最后一次召回弹窗时间
    private static final String showDailyCheckInDate = "show_daily_check_in_date";
    private static final String userPurchasedProducts = "user_purchased_products";
    private static final String receivedFinishColoringReward = "received_finish_coloring_reward";
    private static final String shouldSendProGift = "should_send_pro_gift";
    private static final String userAssets = "user_assets";
    private static final String OPEN_PIC_COUNT = "open_pic_count";
    /**
     * 点击vip图片总数量
     */
    private static final String CLICK_VIP_PIC_COUNT_NEW = "click_vip_pic_count";
    /**
     * 解锁vip图片总数量，就是完成了填色。
     */
    private static final String UNLOCK_VIP_PIC_COUNT_NEW = "unlock_vip_pic_count";


    /**
     * Read by AppUtils.loadLikeInfos; "" means no marks yet, which that method turns into an empty
     * list.
     */
    @NonNull
    public static String getLocalLikeInfo(@NonNull Context context) {
        // Opened by the same file name PREFS_KEY is built with; MODE_PRIVATE keeps the file to
        // this app.
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(localLikeInfo, "") : "";
    }

    /**
     * Stored as a long by setFinishPicCount; 0 until a value is stored.
     */
    public static long getFinishPicCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getLong(KEY_FINISH_PIC_COUNT, 0) : 0;
    }

    public static long getBucketUsedTimes(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getLong(uploadPickColorBucketTimeKey, 0) : 0;
    }

    public static long getTipUsedTimes(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getLong(tipButtonUsedTimesKey, 0) : 0;
    }

    /**
     * 0 until a value is stored; read as a long.
     */
    public static long getUnlockVipPicCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getLong(UNLOCK_VIP_PIC_COUNT_NEW, 0) : 0;
    }

    public static long getClickVipPicCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getLong(CLICK_VIP_PIC_COUNT_NEW, 0) : 0;
    }

    /**
     * "" until setNickname stores a name.
     */
    public static String getNickname(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(NICKNAME, "") : "";
    }

    /**
     * Raw JSON text; the caller parses it, and "" means nothing is stored.
     */
    public static String getHonorTaskInfo(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(localHonorTaskInfo, "") : "";
    }

    public static String getGreetingCard(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(localGreetingCard, "") : "";
    }

    @NonNull
    public static String getReceivedFinishColoringReward(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(receivedFinishColoringReward, "") : "";
    }

    @NonNull
    public static String getUserAssets(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(userAssets, "") : "";
    }

    public static long getOpenPicCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getLong(OPEN_PIC_COUNT, 0) : 0;
    }

    /**
     * Read with getInt, unlike the long counters above, so the stored value must be an int.
     */
    public static int getUserMaxPlayPicProgress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        return preferences != null ? preferences.getInt(UserMaxPlayPicProgress, 0) : 0;
    }


    /**
     * apply() queues the write and returns at once, so true means the edit was handed over, not
     * that it reached disk.
     */
    public static boolean setNickname(@NonNull Context context, @NonNull String userName) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putString(NICKNAME, userName);
        editor.apply();
        return true;
    }

    /**
     * Overwrites rather than adds; callers pass the new total.
     */
    public static boolean setFinishPicCount(Context context, long finishPicCount) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putLong(KEY_FINISH_PIC_COUNT, finishPicCount);
        editor.apply();
        return true;
    }

    /**
     * Stores the JSON as given; nothing here checks that it parses.
     */
    public static boolean setLocalDailyCheckInInfo(@NonNull Context context, @NonNull String json) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putString(localDailyCheckInInfo, json);
        editor.apply();
        return true;
    }

    public static boolean setHonorTaskInfo(@NonNull Context context, @NonNull String json) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putString(localHonorTaskInfo, json);
        editor.apply();
        return true;
    }

    public static boolean setGreetingCard(@NonNull Context context, @NonNull String json) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putString(localGreetingCard, json);
        editor.apply();
        return true;
    }


    /**
     * Stored as the given long, with no unit conversion.
     */
    public static boolean setLastAppUsageTime(@NonNull Context context, long time) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putLong(lastAppUsageTime, time);
        editor.apply();
        return true;
    }

    /**
     * Overwrites the previous value, so only the latest time is kept.
     */
    public static boolean setLastRecallShowTime(@NonNull Context context, long time) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putLong(lastRecallShowTime, time);
        editor.apply();
        return true;
    }


    /**
     * Despite the Date in its name, a long time value is stored.
     */
    public static boolean setShowDailyCheckInDate(@NonNull Context context, long time) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putLong(showDailyCheckInDate, time);
        editor.apply();
        return true;
    }

    public static boolean setUserPurchasedProducts(@NonNull Context context, @NonNull String productsJson) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putString(userPurchasedProducts, productsJson);
        editor.apply();
        return true;
    }

    /**
     * Stored as a boolean, so it must be read back with getBoolean.
     */
    public static boolean setShouldSendProGift(@NonNull Context context, boolean shouldSendProGiftBool) {
        SharedPreferences.Editor editor = PREFS_KEY.getEditor(context);
        if (editor == null) return false;
        editor.putBoolean(shouldSendProGift, shouldSendProGiftBool);
        editor.apply();
        return true;
    }

    // The same "user_profile" store under the names callers use for it
    public static final ConfigStore PREFS = PREFS_KEY;
    public static final ConfigStore SettingsEditorProvider = PREFS_KEY;
    public static final ConfigStore config = PREFS_KEY;
    public static final ConfigStore prefs = PREFS_KEY;

    /**
     * Same value as getFinishPicCount.
     */
    public static long getFinishedCount(Context context) { return getFinishPicCount(context); }

    /**
     * The finished artwork count migrated from the "main" file is the finished picture count.
     */
    public static boolean setFinishArtworkCount(Context context, long count) { return setFinishPicCount(context, count); }

    /**
     * Purchases whose consumption failed, as a JSON list, kept so they can be consumed later.
     */
    public static boolean setPendingPurchaseTokens(@NonNull Context context, @NonNull String json) {
        // Written through PREFS_KEY.putString under unconsumed_purchases; saveUnconsumedProductIds
        // below writes the same key.
        return PREFS_KEY.putString(context, "unconsumed_purchases", json);
    }

    public static boolean saveUnconsumedProductIds(@NonNull Context context, @NonNull String json) {
        return setPendingPurchaseTokens(context, json);
    }

    /**
     * Day start (ms) of the last day the floating remind window was shown.
     */
    public static boolean setLastFloatingWindowDay(@NonNull Context context, long day) {
        // A value from AppUtils.getDayStart can be compared for equality with today's day start.
        return PREFS_KEY.putLong(context, "last_floating_window_day", day);
    }
}
