/*
 * Keeps the app's persistent settings as key/value pairs behind static methods that take the
 * Context they need on each call. Most getters open the Context's private "main" SharedPreferences
 * and return a fixed default when the key is missing or the preferences object is null. Setters go
 * through the shared ConfigStore: most take its editor, put one value and call apply(), while a
 * few call its put methods directly, and a few later getters read through its get methods. Most
 * methods further down are one-line aliases of an earlier getter or setter, so several names read
 * or write the same key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ConfigStore;

import java.io.File;

public class AppPrefs {

    /**
     * The one store that every setter and every store.get or store.put call goes through; it is
     * built once, when AppPrefs is initialized, with the name "main", and the twelve alias fields
     * further down all refer to this same object.
     */
    public static final ConfigStore store = new ConfigStore("main");

    /**
     * Default false, so an install with no stored answer counts as not agreed; the null check on
     * shPref returns the same default, a pattern each getter below repeats with its own default
     * value.
     */
    public static boolean isAgreePrivacyPolicy(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("is_agree_privacy_policy", false);
    }

    /**
     * Default false, so debug log collection stays off until setCollectDebugLog stores true;
     * isDebugLogEnabled and isCollectingEnabled return this same value.
     */
    public static boolean isCollectDebugLog(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("collect_debug_log", false);
    }

    /**
     * Default false; isAutoSelectEnabled, isAnyTouchAccepted and shouldAllowFill all return this
     * one stored flag, so changing the key here changes all four.
     */
    public static boolean isColorFillIgnoreArea(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("color_fill_ignore_area", false);
    }

    /**
     * Music, sound and vibration default to true, so with no stored choice each counts as on;
     * setColorFillMusicState writes the key read here.
     */
    public static boolean isColorFillMusicState(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("color_fill_music_state", true);
    }

    /**
     * Default true; besides isSoundEnabled, the aliases shouldStartLoading and
     * shouldStartUnlockTask return this same sound flag.
     */
    public static boolean isColorFillSoundState(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("color_fill_sound_state", true);
    }

    /**
     * Default true; isVibrationEnabled and shouldStartPreload return this same flag.
     */
    public static boolean isColorFillVibrateState(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("color_fill_vibrate_state", true);
    }

    /**
     * Each debug switch read in this group defaults to false, so a missing key leaves that switch
     * off.
     */
    public static boolean isDebugAddPropsEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_add_props_enabled", false);
    }

    /**
     * The stored key carries an "is_" prefix unlike its neighbours, so renaming this method must
     * keep the key string as it is or stored values are lost; three touch-point aliases further
     * down read it.
     */
    public static boolean isDebugClickCircleEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("is_debug_click_circle_enabled", false);
    }

    /**
     * isDeveloperEnabled and isDebugVersion return this flag; isDebugModeEnabled below reads the
     * separate key "debug_mode_enabled".
     */
    public static boolean isDebugEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_enabled", false);
    }

    /**
     * shouldIgnoreRecallProgressLimit returns this same flag.
     */
    public static boolean isDebugLocalPushEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_local_push_enabled", false);
    }

    public static boolean isDebugModeEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_mode_enabled", false);
    }

    /**
     * isTipsNoAdsEnabled and isFreeTipEnabled return this same flag.
     */
    public static boolean isDebugNoTipAdsEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_no_tip_ads_enabled", false);
    }

    /**
     * Default true, so this reports a first time until false is stored under the key;
     * isFirstLongPressArea returns the same value.
     */
    public static boolean isFirstScrollPalette(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("is_first_scroll_palette", true);
    }

    /**
     * Default true; setFirstTimeOpenColorFill and setShouldShowOpenPicMaskGuide write this key,
     * and shouldShowOpenPicMaskGuide reads it.
     */
    public static boolean isFirstTimeOpenColorFill(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("is_first_time_open_color_fill", true);
    }

    /**
     * Default true, so notifications count as on until false is stored; isNotificationBarEnabled
     * and isToolbarEnabled read this one key.
     */
    public static boolean isNotificationTurnOn(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("is_notification_turn_on", true);
    }

    /**
     * Editor-based setters share one shape: get an editor from store, return false without writing
     * if it is null, put one value, then apply(). apply() updates the in-memory preferences at
     * once and writes to disk in the background, so true means the edit was queued, not that the
     * disk write succeeded. This one stores the int under "channel_id", the key
     * ChannelResolver.resolveChannel reads.
     */
    public static boolean setChannelId(Context context, int channelId) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("channel_id", channelId);
        editor.apply();
        return true;
    }

    public static boolean setCollectDebugLog(@NonNull Context context, boolean enable) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("collect_debug_log", enable);
        editor.apply();
        return true;
    }

    /**
     * Stored as a long; getColorFillGiftProgress reads it back with default 0.
     */
    public static boolean setColorFillGiftProgress(@NonNull Context context, long colorFillGiftProgress) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("color_fill_gift_progress", colorFillGiftProgress);
        editor.apply();
        return true;
    }

    /**
     * isMusicEnabled and isMusicMuted both derive from this key, the latter negated, so storing
     * false makes isMusicMuted return true.
     */
    public static boolean setColorFillMusicState(Context context, boolean isMusicOn) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("color_fill_music_state", isMusicOn);
        editor.apply();
        return true;
    }

    public static boolean setColorFillSoundState(Context context, boolean isVoiceOn) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("color_fill_sound_state", isVoiceOn);
        editor.apply();
        return true;
    }

    public static boolean setColorFillVibrateState(Context context, boolean isVibrationOn) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("color_fill_vibrate_state", isVibrationOn);
        editor.apply();
        return true;
    }

    /**
     * Stores any int without a range check; getCurrentFillStyle and its four aliases read it back,
     * default 0.
     */
    public static boolean setCurrentFillStyle(Context context, int fillStyle) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("current_fill_style", fillStyle);
        editor.apply();
        return true;
    }

    /**
     * The value is taken as milliseconds, going by the parameter name; getServerTime and
     * getLocalTimeMillis return it as stored, 0 when unset.
     */
    public static boolean setCurrentObtainServerTime(Context context, long timeMs) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("current_obtain_server_time", timeMs);
        editor.apply();
        return true;
    }

    public static boolean setDebugMainPicColorThumbnailEnabled(Context context, boolean enable) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("debug_main_pic_color_thumbnail_enabled", enable);
        editor.apply();
        return true;
    }

    public static boolean setDebugMainPicInfoEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("debug_main_pic_info_enable", enable);
        editor.apply();
        return true;
    }

    /**
     * Passing null to putString removes the key in SharedPreferences, after which
     * getDeepLinkSourceId returns its default, the empty string.
     */
    public static boolean setDeepLinkSourceId(Context context, String sourceId) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("deep_link_source_id", sourceId);
        editor.apply();
        return true;
    }

    /**
     * Default false; isStagingServerUsed and isTestEnvironment return this same flag.
     */
    public static boolean isUseStagingServer(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("use_staging_server", false);
    }

    /**
     * This key is written here and by setLastDiffuseTime and setDailyGiftTime, and read by
     * getDiffuseDrawedTime, getDailyOpenTime and getDailyTime, so all five share one stored time.
     */
    public static boolean setDiffuseDrawedTime(Context context, long time) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("diffuse_drawed_time", time);
        editor.apply();
        return true;
    }

    /**
     * A count kept as a long, default 0; getFloatWinAskCount and getFloatWinAskTimes return it.
     */
    public static long getAskFloatWindowPermissionTimes(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("ask_float_window_permission_times", 0);
    }

    /**
     * getFakeRegion returns null when no region was stored, so its callers must handle null.
     */
    public static boolean setFakeRegion(Context context, String region) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("fake_region", region);
        editor.apply();
        return true;
    }

    public static long getColorFillGiftProgress(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("color_fill_gift_progress", 0);
    }

    /**
     * Writes "fresh_install_version_code", a key separate from the "version_code" that
     * setVersionCode writes; getFreshInstallVersionCode reads it back.
     */
    public static boolean setFreshInstallVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("fresh_install_version_code", versionCode);
        editor.apply();
        return true;
    }

    /**
     * Builds the path from the package name as /data/data/<package>/shared_prefs/main.xml; new
     * File only wraps that path, so nothing is created or checked and the file may not exist.
     */
    public static File getPrefsFile(Context context) {
        String buffer = "/data/data/" + context.getPackageName() +
                "/shared_prefs/" + "main" + ".xml";
        File out = new File(buffer);
        return out;
    }

    /**
     * saveConfig and setPre11234Value write this same key, so a banner string stored through any
     * of the three replaces the others.
     */
    public static boolean setGalleryTopBannerData(Context context, String gallery_top_banner_data) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("gallery_top_banner_data", gallery_top_banner_data);
        editor.apply();
        return true;
    }

    public static int getCurrentFillStyle(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getInt("current_fill_style", 0);
    }

    /**
     * isShortcutAllowed returns the negation of this flag: storing true makes it return false, and
     * with nothing stored it returns true; setShortcutAdded forwards here.
     */
    public static boolean setHasTriedToAddShortcut(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("has_tried_to_add_shortcut", isOpen);
        editor.apply();
        return true;
    }

    /**
     * A missing key yields the fixed default base URL written in the code; getResourceBaseUrl and
     * getDraftDir return this same string.
     */
    public static String getCurrentObtainServerBaseUrl(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? "https://cdn.example/gallery/source" : shPref.getString("current_obtain_server_base_url", "https://cdn.example/gallery/source");
    }

    /**
     * getInstallTime and the aliases getInstallTimeMillis, getFirstLaunchTime and getStartTime all
     * read this one key with default 0, so 0 means no install time was stored.
     */
    public static boolean setInstallTime(Context context, long installTime) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("install_time", installTime);
        editor.apply();
        return true;
    }

    public static long getCurrentObtainServerTime(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("current_obtain_server_time", 0);
    }

    /**
     * setPolicyAccepted forwards here; isAgreePrivacyPolicy, isPolicyAccepted and
     * shouldShowProPromotion read what it stores.
     */
    public static boolean setAgreePrivacyPolicy(Context context, boolean isAgree) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_agree_privacy_policy", isAgree);
        editor.apply();
        return true;
    }

    /**
     * Default 100 rather than 0; getAutoPaintSpeed returns the same value, and a stored value is
     * returned without a range check.
     */
    public static int getDebugAutoPaintingSpeed(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 100 : shPref.getInt("debug_auto_painting_speed", 100);
    }

    public static boolean setFirstTimeOpenColorFill(Context context, boolean isFirst) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_first_time_open_color_fill", isFirst);
        editor.apply();
        return true;
    }

    /**
     * The default is the empty string, not null, so callers test for an unset id with isEmpty();
     * getDeepLinkId and getDeepLink return the same.
     */
    public static String getDeepLinkSourceId(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? "" : shPref.getString("deep_link_source_id", "");
    }

    /**
     * The caller passes the whole new count and nothing is added here; counting one more launch
     * means reading getLaunchTimes, say 4, and storing 5.
     */
    public static boolean setLaunchTimes(Context context, int launchTimes) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("launch_times", launchTimes);
        editor.apply();
        return true;
    }

    public static long getDiffuseDrawedTime(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("diffuse_drawed_time", 0);
    }

    /**
     * getLocalChallengeInfo returns null until this has stored a value.
     */
    public static boolean setLocalChallengeInfo(@NonNull Context context, @NonNull String localChallengeInfo) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("local_challenge_info", localChallengeInfo);
        editor.apply();
        return true;
    }

    public static String getFakeRegion(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? null : shPref.getString("fake_region", null);
    }

    /**
     * saveLocalPushData and setLastLocalPushInfo write this same key, so each call replaces the
     * whole stored list string.
     */
    public static boolean setLocalPushListData(Context context, String localPushListData) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("local_push_list_data", localPushListData);
        editor.apply();
        return true;
    }

    /**
     * 0 when never written, unlike getLastVersionCode, which uses -1 for that case.
     */
    public static int getFreshInstallVersionCode(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getInt("fresh_install_version_code", 0);
    }

    /**
     * saveLocalPushTime and setLastLocalPushTime forward here.
     */
    public static boolean setLocalPushRefreshTime(Context context, long localPushRefreshTime) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("local_push_refresh_time", localPushRefreshTime);
        editor.apply();
        return true;
    }

    public static long getInstallTime(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("install_time", 0);
    }

    /**
     * Kept as a long; setTotalPushShowCount and setShowLocalPushCount forward here, and
     * getLocalPushShowCount and getTotalPushShowCount read it.
     */
    public static boolean setLocalPushShowCount(Context context, long localPushShowCount) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("local_push_show_count", localPushShowCount);
        editor.apply();
        return true;
    }

    /**
     * Reads "last_launch_time", the key setLastSessionTime writes through store.putLong; 0 when
     * unset.
     */
    public static long getLastLaunchTime(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("last_launch_time", 0);
    }

    public static boolean setNotificationTurnOn(Context context, boolean isOn) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_notification_turn_on", isOn);
        editor.apply();
        return true;
    }

    /**
     * Default -1 rather than 0, so a missing key can be told apart from a stored 0; the key
     * "last_version_code" differs from the "version_code" used by setVersionCode.
     */
    public static int getLastVersionCode(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? -1 : shPref.getInt("last_version_code", -1);
    }

    public static boolean setOneDayFirstScrollPalette(Context context, long time) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("one_day_first_scroll_palette", time);
        editor.apply();
        return true;
    }

    /**
     * getLaunchCount and getOpenCount return this value, default 0.
     */
    public static int getLaunchTimes(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getInt("launch_times", 0);
    }

    public static boolean setPicOrderPlanId(Context context, String picOrderPlanId) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("pic_order_plan_id", picOrderPlanId);
        editor.apply();
        return true;
    }

    @Nullable
    public static String getLocalChallengeInfo(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? null : shPref.getString("local_challenge_info", null);
    }

    /**
     * Returns void, so when store.edit gives null the write is skipped with no signal to the
     * caller; saveInstallSource forwards here.
     */
    public static void setPromotionSource(Context context, String source) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return;
        }
        editor.putString("promotion_source", source);
        editor.apply();
    }

    public static long getLocalPushShowCount(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("local_push_show_count", 0);
    }

    /**
     * setPre30139Flag and markSensorsUpgraded forward here with the same boolean.
     */
    public static boolean setSensorsDataUpgraded(@NonNull Context context, boolean isSensorsDataUpgraded) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_sensors_data_upgraded", isSensorsDataUpgraded);
        editor.apply();
        return true;
    }

    /**
     * Returns the empty string when nothing is stored; getCurrentMusicId returns the same.
     */
    @Nullable
    public static String getMusicLastPlayId(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? "" : shPref.getString("music_last_play_id", "");
    }

    public static boolean setShouldFirstDownloadPushImage(@NonNull Context context, boolean isShouldDownloadPushImage) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("should_first_download_push_image", isShouldDownloadPushImage);
        editor.apply();
        return true;
    }

    /**
     * Default 1; getLoopMode returns it, and setMusicPlayMode writes it without a range check.
     */
    public static int getMusicPlayMode(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 1 : shPref.getInt("music_play_mode", 1);
    }

    public static boolean setMusicPlayMode(@NonNull Context context, int mode) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("music_play_mode", mode);
        editor.apply();
        return true;
    }

    public static boolean setTrackUserInstall(@NonNull Context context, boolean isTrackUserInstall) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_track_user_install", isTrackUserInstall);
        editor.apply();
        return true;
    }

    public static long getOneDayFirstScrollPalette(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("one_day_first_scroll_palette", 0);
    }

    public static boolean setShouldUseFakePushDeleteAction(@NonNull Context context, boolean isShouldUseFakePushDeleteAction) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("should_use_fake_push_delete_action", isShouldUseFakePushDeleteAction);
        editor.apply();
        return true;
    }

    public static String getPicOrderPlanId(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? null : shPref.getString("pic_order_plan_id", null);
    }

    /**
     * getUserRandomNumber returns -1 until a number is stored here or through setRandomNumber.
     */
    public static boolean setUserRandomNumber(Context context, int userRandomNumber) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("user_random_number", userRandomNumber);
        editor.apply();
        return true;
    }

    public static long getShowLuckyRewardDialogLastTime(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("show_lucky_reward_dialog_last_time", 0);
    }

    /**
     * Writes "version_code", the key getStoredVersionCode and getAppVersion read; saveVersionCode
     * forwards here.
     */
    public static boolean setVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("version_code", versionCode);
        editor.apply();
        return true;
    }

    /**
     * getLastProPromotionTime and getLatestProPromotionShowTime return this time, 0 when unset.
     */
    public static long getShowProPromotionPageLatestTime(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("show_pro_promotion_page_latest_time", 0);
    }

    /**
     * Default true, so it reports true until false is stored; shouldPreloadPushImages returns the
     * same.
     */
    public static boolean shouldFirstDownloadPushImage(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("should_first_download_push_image", true);
    }

    public static int getUserRandomNumber(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? -1 : shPref.getInt("user_random_number", -1);
    }

    /**
     * Default true; isShowColoredPictures and isNetworkBlocked return this same flag.
     */
    public static boolean isShowColoredPic(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("show_colored_pic", true);
    }

    /**
     * Default null; getTrackUid and getStoredUserIdentifier return the same value, so their
     * callers must handle null too.
     */
    public static String getUserTrackUid(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? null : shPref.getString("user_track_uid", null);
    }

    // The same "main" store under the names callers use for it
    public static final ConfigStore configProxy = store;
    public static final ConfigStore configStore = store;
    public static final ConfigStore SettingsEditorProvider = store;
    public static final ConfigStore config = store;
    public static final ConfigStore CONFIG = store;
    public static final ConfigStore PREFS = store;
    public static final ConfigStore PREFS_KEY = store;
    public static final ConfigStore editorProvider = store;
    public static final ConfigStore preferences = store;
    public static final ConfigStore prefs = store;
    public static final ConfigStore proxy = store;
    public static final ConfigStore settings = store;

    // Launches, install and version

    public static int getLaunchCount(Context context) { return getLaunchTimes(context); }

    /**
     * Writes through setLaunchTimes, so it shares the "launch_times" key with getLaunchCount and
     * getOpenCount.
     */
    public static boolean setLaunchCount(Context context, int launchCount) { return setLaunchTimes(context, launchCount); }

    public static int getOpenCount(Context context) { return getLaunchTimes(context); }

    /**
     * Writes "session_count", separate from the "launch_times" count that the launch aliases use.
     */
    public static boolean setSessionCount(Context context, int sessionCount) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("session_count", sessionCount);
        editor.apply();
        return true;
    }

    /**
     * Uses store.putLong instead of an editor and returns its result; the key is the one
     * getLastLaunchTime reads.
     */
    public static boolean setLastSessionTime(Context context, long time) {
        return store.putLong(context, "last_launch_time", time);
    }

    /**
     * This and the next two names all return the install time, default 0.
     */
    public static long getInstallTimeMillis(Context context) { return getInstallTime(context); }

    public static long getFirstLaunchTime(Context context) { return getInstallTime(context); }

    public static long getStartTime(Context context) { return getInstallTime(context); }

    // The version code written at fresh install and on each upgrade; 0 when never written
    public static int getStoredVersionCode(Context context) {
        // Goes through store.getInt rather than getSharedPreferences; setVersionCode and
        // saveVersionCode write this key.
        return store.getInt(context, "version_code", 0);
    }

    public static int getAppVersion(Context context) { return getStoredVersionCode(context); }

    public static boolean saveVersionCode(Context context, int versionCode) { return setVersionCode(context, versionCode); }

    public static int getRandomNumber(Context context) { return getUserRandomNumber(context); }

    /**
     * Writes the key that getUserRandomNumber and getRandomNumber read.
     */
    public static boolean setRandomNumber(Context context, int number) { return setUserRandomNumber(context, number); }

    // Privacy policy

    public static boolean isPolicyAccepted(Context context) { return isAgreePrivacyPolicy(context); }

    public static boolean setPolicyAccepted(Context context, boolean accepted) { return setAgreePrivacyPolicy(context, accepted); }

    // The promotion page waits until the privacy policy is accepted
    public static boolean shouldShowProPromotion(Context context) { return isAgreePrivacyPolicy(context); }

    // Music, sound and vibration of the colour fill page

    public static String getCurrentMusicId(Context context) { return getMusicLastPlayId(context); }

    public static boolean isMusicEnabled(Context context) { return isColorFillMusicState(context); }

    /**
     * Negates the music flag: with no stored key the flag defaults to true, so this returns false.
     */
    public static boolean isMusicMuted(Context context) { return !isColorFillMusicState(context); }

    public static boolean setMusicEnabled(Context context, boolean enabled) { return setColorFillMusicState(context, enabled); }

    public static int getLoopMode(Context context) { return getMusicPlayMode(context); }

    public static boolean isSoundEnabled(Context context) { return isColorFillSoundState(context); }

    public static boolean setSoundEnabled(Context context, boolean enabled) { return setColorFillSoundState(context, enabled); }

    public static boolean isVibrationEnabled(Context context) { return isColorFillVibrateState(context); }

    public static boolean setVibrationEnabled(Context context, boolean enabled) { return setColorFillVibrateState(context, enabled); }

    // The fill sound plays on each filled area and on the progress ring
    public static boolean shouldStartLoading(Context context) { return isColorFillSoundState(context); }

    public static boolean shouldStartUnlockTask(Context context) { return isColorFillSoundState(context); }

    // A long press on an area vibrates
    public static boolean shouldStartPreload(Context context) { return isColorFillVibrateState(context); }

    // Settings page

    public static boolean isShowColoredPictures(Context context) { return isShowColoredPic(context); }

    // Finished pictures stay in the lists while colored pictures are shown
    public static boolean isNetworkBlocked(Context context) { return isShowColoredPic(context); }

    public static boolean isNotificationBarEnabled(Context context) { return isNotificationTurnOn(context); }

    public static boolean isToolbarEnabled(Context context) { return isNotificationTurnOn(context); }

    public static boolean setNotificationBarEnabled(Context context, boolean enabled) { return setNotificationTurnOn(context, enabled); }

    public static int getFillStyle(Context context) { return getCurrentFillStyle(context); }

    public static int getSelectedStyle(Context context) { return getCurrentFillStyle(context); }

    public static int getSampleStyle(Context context) { return getCurrentFillStyle(context); }

    public static int getHintStyleIndex(Context context) { return getCurrentFillStyle(context); }

    /**
     * Writes the key read by getCurrentFillStyle and the four style getters above.
     */
    public static boolean setSampleStyle(Context context, int style) { return setCurrentFillStyle(context, style); }

    // Developer and debug switches

    public static boolean isDebugLogEnabled(Context context) { return isCollectDebugLog(context); }

    public static boolean isCollectingEnabled(Context context) { return isCollectDebugLog(context); }

    public static boolean setDebugLogEnabled(Context context, boolean enabled) { return setCollectDebugLog(context, enabled); }

    public static boolean isDeveloperEnabled(Context context) { return isDebugEnabled(context); }

    public static boolean isDebugVersion(Context context) { return isDebugEnabled(context); }

    public static boolean isDeveloperTestEnabled(Context context) { return isDebugModeEnabled(context); }

    /**
     * isDeveloperTestEnabled and this name both read "debug_mode_enabled", default false.
     */
    public static boolean isDevMode(Context context) { return isDebugModeEnabled(context); }

    // Set once the hidden developer door on the about page was opened
    public static boolean isDeveloperUnlocked(Context context) {
        // Read through store.getBoolean with default false.
        return store.getBoolean(context, "developer_door_opened", false);
    }

    public static boolean isStagingServerUsed(Context context) { return isUseStagingServer(context); }

    public static boolean isTestEnvironment(Context context) { return isUseStagingServer(context); }

    public static boolean isTipsNoAdsEnabled(Context context) { return isDebugNoTipAdsEnabled(context); }

    public static boolean isFreeTipEnabled(Context context) { return isDebugNoTipAdsEnabled(context); }

    public static boolean isTouchPointEnabled(Context context) { return isDebugClickCircleEnabled(context); }

    public static boolean isTouchPointVisible(Context context) { return isDebugClickCircleEnabled(context); }

    /**
     * The three touch-point names return the flag read by isDebugClickCircleEnabled, default
     * false.
     */
    public static boolean isDebugTouchEnabled(Context context) { return isDebugClickCircleEnabled(context); }

    // With "ignore area" on, a tap anywhere fills the next area of the selected colour
    public static boolean isAutoSelectEnabled(Context context) { return isColorFillIgnoreArea(context); }

    public static boolean isAnyTouchAccepted(Context context) { return isColorFillIgnoreArea(context); }

    public static boolean shouldAllowFill(Context context) { return isColorFillIgnoreArea(context); }

    /**
     * Reads "debug_color_pic_info_menu_enabled" through the store, default false.
     */
    public static boolean isDebugInfoEnabled(Context context) {
        return store.getBoolean(context, "debug_color_pic_info_menu_enabled", false);
    }

    /**
     * Forwards to setDebugMainPicInfoEnable, which writes "debug_main_pic_info_enable".
     */
    public static boolean setDebugMainPicInfoEnabled(Context context, boolean enabled) { return setDebugMainPicInfoEnable(context, enabled); }

    public static int getAutoPaintSpeed(Context context) { return getDebugAutoPaintingSpeed(context); }

    // Debug local push also shows recall pushes to users below the progress limit
    public static boolean shouldIgnoreRecallProgressLimit(Context context) { return isDebugLocalPushEnabled(context); }

    public static boolean setNeedClearTagCache(Context context, boolean needClear) {
        // Returns the result of store.putBoolean rather than using the editor pattern.
        return store.putBoolean(context, "need_clear_tag_cache", needClear);
    }

    // Server time, base url and ids from the server

    public static long getServerTime(Context context) { return getCurrentObtainServerTime(context); }

    /**
     * Returns the stored server time, the same value as getServerTime, 0 when unset.
     */
    public static long getLocalTimeMillis(Context context) { return getCurrentObtainServerTime(context); }

    public static boolean setServerTime(Context context, long timeMs) { return setCurrentObtainServerTime(context, timeMs); }

    public static String getResourceBaseUrl(Context context) { return getCurrentObtainServerBaseUrl(context); }

    /**
     * Returns the server base URL string, with its fixed default when unset.
     */
    public static String getDraftDir(Context context) { return getCurrentObtainServerBaseUrl(context); }

    public static String getDeepLinkId(Context context) { return getDeepLinkSourceId(context); }

    /**
     * Default empty string, as for getDeepLinkSourceId.
     */
    public static String getDeepLink(Context context) { return getDeepLinkSourceId(context); }

    public static boolean setDeepLink(Context context, String sourceId) { return setDeepLinkSourceId(context, sourceId); }

    public static boolean setLinkSourceId(Context context, String sourceId) { return setDeepLinkSourceId(context, sourceId); }

    public static String getTrackUid(Context context) { return getUserTrackUid(context); }

    public static String getStoredUserIdentifier(Context context) { return getUserTrackUid(context); }

    public static String getPicOrderPlan(Context context) { return getPicOrderPlanId(context); }

    public static boolean savePicOrderPlan(Context context, String planId) { return setPicOrderPlanId(context, planId); }

    /**
     * Writes the gallery top banner key, the same one setGalleryTopBannerData writes.
     */
    public static boolean saveConfig(Context context, String topBannerJson) { return setGalleryTopBannerData(context, topBannerJson); }

    public static void saveInstallSource(Context context, String source) { setPromotionSource(context, source); }

    /**
     * May return null when no challenge info is stored.
     */
    public static String getChallengeInfoJson(Context context) { return getLocalChallengeInfo(context); }

    // Channels

    public static boolean setChannelName(Context context, String channelName) {
        // ChannelResolver.getResolvedChannel reads this key and prefers a non-empty name over the
        // stored channel id; an empty string leaves the id-based channel in effect.
        return store.putString(context, "channel_name", channelName);
    }

    public static boolean setDefaultChannel(Context context, String channel) {
        // Stores the string through store.putString and returns its result.
        return store.putString(context, "default_channel", channel);
    }

    public static boolean setContextChannel(Context context, String channel) {
        return store.putString(context, "context_channel", channel);
    }

    // Local push

    public static long getTotalPushShowCount(Context context) { return getLocalPushShowCount(context); }

    public static boolean setTotalPushShowCount(Context context, long count) { return setLocalPushShowCount(context, count); }

    public static boolean setShowLocalPushCount(Context context, long count) { return setLocalPushShowCount(context, count); }

    public static boolean saveLocalPushData(Context context, String data) { return setLocalPushListData(context, data); }

    public static boolean setLastLocalPushInfo(Context context, String data) { return setLocalPushListData(context, data); }

    public static boolean saveLocalPushTime(Context context, long time) { return setLocalPushRefreshTime(context, time); }

    public static boolean setLastLocalPushTime(Context context, long time) { return setLocalPushRefreshTime(context, time); }

    public static boolean shouldPreloadPushImages(Context context) { return shouldFirstDownloadPushImage(context); }

    public static boolean setFirstDownloadPushImage(Context context, boolean download) { return setShouldFirstDownloadPushImage(context, download); }

    public static boolean setUseTestPushDeleteAction(Context context, boolean use) { return setShouldUseFakePushDeleteAction(context, use); }

    // Pop pages, guides and daily times

    public static boolean isShortcutAllowed(Context context) {
        // Reads the shortcut flag through store.getBoolean and negates it, so the default false
        // gives true.
        return !store.getBoolean(context, "has_tried_to_add_shortcut", false);
    }

    public static boolean setShortcutAdded(Context context, boolean added) { return setHasTriedToAddShortcut(context, added); }

    public static long getLastProPromotionTime(Context context) { return getShowProPromotionPageLatestTime(context); }

    public static long getLatestProPromotionShowTime(Context context) { return getShowProPromotionPageLatestTime(context); }

    public static long getLastLuckyRewardTime(Context context) { return getShowLuckyRewardDialogLastTime(context); }

    /**
     * Both names return the count stored under "ask_float_window_permission_times".
     */
    public static long getFloatWinAskCount(Context context) { return getAskFloatWindowPermissionTimes(context); }

    public static long getFloatWinAskTimes(Context context) { return getAskFloatWindowPermissionTimes(context); }

    // The daily picture's cover was opened at this time
    public static long getDailyOpenTime(Context context) { return getDiffuseDrawedTime(context); }

    public static long getDailyTime(Context context) { return getDiffuseDrawedTime(context); }

    public static boolean setLastDiffuseTime(Context context, long time) { return setDiffuseDrawedTime(context, time); }

    /**
     * Shares the time key with setDiffuseDrawedTime and setLastDiffuseTime.
     */
    public static boolean setDailyGiftTime(Context context, long time) { return setDiffuseDrawedTime(context, time); }

    // Day start of the last visit to the daily page
    public static long getFeaturedTime(Context context) {
        // Read through store.getLong, default 0.
        return store.getLong(context, "enter_daily_page_last_time", 0);
    }

    /**
     * Default true, so the guide counts as needed until false is stored by setNeedShowGuide or
     * setPre210Flag.
     */
    public static boolean isNeedShowGuide(Context context) {
        return store.getBoolean(context, "need_show_guide", true);
    }

    public static boolean setNeedShowGuide(Context context, boolean need) {
        return store.putBoolean(context, "need_show_guide", need);
    }

    /**
     * Reads the same key as isFirstScrollPalette, default true.
     */
    public static boolean isFirstLongPressArea(Context context) { return isFirstScrollPalette(context); }

    public static boolean shouldShowOpenPicMaskGuide(Context context) { return isFirstTimeOpenColorFill(context); }

    /**
     * Writes the key that isFirstTimeOpenColorFill reads.
     */
    public static boolean setShouldShowOpenPicMaskGuide(Context context, boolean show) { return setFirstTimeOpenColorFill(context, show); }

    // Upgrade steps: what each older version needs to be marked with

    // Users from before 2.1.0 have seen the app already and skip the novice guide
    public static boolean setPre210Flag(Context context, boolean needShowGuide) { return setNeedShowGuide(context, needShowGuide); }

    /**
     * Writes "opened_color_fill_page" through store.putBoolean and returns its result.
     */
    public static boolean setPre2817Flag(Context context, boolean opened) {
        return store.putBoolean(context, "opened_color_fill_page", opened);
    }

    // Banners cached before 1.12.34 are in the old format
    public static boolean setPre11234Value(Context context, String topBannerJson) { return setGalleryTopBannerData(context, topBannerJson); }

    /**
     * Writes "install_before_cursor_update" through store.putBoolean and returns its result.
     */
    public static boolean setPre30125Flag(Context context, boolean installedBefore) {
        return store.putBoolean(context, "install_before_cursor_update", installedBefore);
    }

    /**
     * Same write as markSensorsUpgraded and setSensorsDataUpgraded.
     */
    public static boolean setPre30139Flag(Context context, boolean upgraded) { return setSensorsDataUpgraded(context, upgraded); }

    public static boolean markSensorsUpgraded(Context context, boolean upgraded) { return setSensorsDataUpgraded(context, upgraded); }
}
