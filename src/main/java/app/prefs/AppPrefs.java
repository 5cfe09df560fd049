package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.common.ConfigStore;

import java.io.File;

public class AppPrefs {

    public static final ConfigStore store = new ConfigStore("main");

    public static boolean isAgreePrivacyPolicy(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("is_agree_privacy_policy", false);
    }

    public static boolean isCollectDebugLog(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("collect_debug_log", false);
    }

    public static boolean isColorFillIgnoreArea(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("color_fill_ignore_area", false);
    }

    public static boolean isColorFillMusicState(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("color_fill_music_state", true);
    }

    public static boolean isColorFillSoundState(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("color_fill_sound_state", true);
    }

    public static boolean isColorFillVibrateState(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("color_fill_vibrate_state", true);
    }

    public static boolean isDebugAddPropsEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_add_props_enabled", false);
    }

    public static boolean isDebugClickCircleEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("is_debug_click_circle_enabled", false);
    }

    public static boolean isDebugEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_enabled", false);
    }

    public static boolean isDebugLocalPushEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_local_push_enabled", false);
    }

    public static boolean isDebugModeEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_mode_enabled", false);
    }

    public static boolean isDebugNoTipAdsEnabled(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("debug_no_tip_ads_enabled", false);
    }

    public static boolean isFirstScrollPalette(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("is_first_scroll_palette", true);
    }

    public static boolean isFirstTimeOpenColorFill(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("is_first_time_open_color_fill", true);
    }

    public static boolean isNotificationTurnOn(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("is_notification_turn_on", true);
    }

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

    public static boolean setColorFillGiftProgress(@NonNull Context context, long colorFillGiftProgress) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("color_fill_gift_progress", colorFillGiftProgress);
        editor.apply();
        return true;
    }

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

    public static boolean setCurrentFillStyle(Context context, int fillStyle) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("current_fill_style", fillStyle);
        editor.apply();
        return true;
    }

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

    public static boolean setDeepLinkSourceId(Context context, String sourceId) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("deep_link_source_id", sourceId);
        editor.apply();
        return true;
    }

    public static boolean isUseStagingServer(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? false : shPref.getBoolean("use_staging_server", false);
    }

    public static boolean setDiffuseDrawedTime(Context context, long time) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("diffuse_drawed_time", time);
        editor.apply();
        return true;
    }

    public static long getAskFloatWindowPermissionTimes(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("ask_float_window_permission_times", 0);
    }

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

    public static boolean setFreshInstallVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("fresh_install_version_code", versionCode);
        editor.apply();
        return true;
    }

    public static File getPrefsFile(Context context) {
        String buffer = "/data/data/" + context.getPackageName() +
                "/shared_prefs/" + "main" + ".xml";
        File out = new File(buffer);
        return out;
    }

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

    public static boolean setHasTriedToAddShortcut(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("has_tried_to_add_shortcut", isOpen);
        editor.apply();
        return true;
    }

    public static String getCurrentObtainServerBaseUrl(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? "https://cdn.example/gallery/source" : shPref.getString("current_obtain_server_base_url", "https://cdn.example/gallery/source");
    }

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

    public static boolean setAgreePrivacyPolicy(Context context, boolean isAgree) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_agree_privacy_policy", isAgree);
        editor.apply();
        return true;
    }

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

    public static String getDeepLinkSourceId(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? "" : shPref.getString("deep_link_source_id", "");
    }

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

    public static boolean setLocalPushListData(Context context, String localPushListData) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString("local_push_list_data", localPushListData);
        editor.apply();
        return true;
    }

    public static int getFreshInstallVersionCode(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getInt("fresh_install_version_code", 0);
    }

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

    public static boolean setLocalPushShowCount(Context context, long localPushShowCount) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong("local_push_show_count", localPushShowCount);
        editor.apply();
        return true;
    }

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

    public static boolean setSensorsDataUpgraded(@NonNull Context context, boolean isSensorsDataUpgraded) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean("is_sensors_data_upgraded", isSensorsDataUpgraded);
        editor.apply();
        return true;
    }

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

    public static int getMusicPlayMode(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 1 : shPref.getInt("music_play_mode", 1);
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

    public static boolean setVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = store.edit(context);
        if (editor == null) {
            return false;
        }
        editor.putInt("version_code", versionCode);
        editor.apply();
        return true;
    }

    public static long getShowProPromotionPageLatestTime(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? 0 : shPref.getLong("show_pro_promotion_page_latest_time", 0);
    }

    public static boolean shouldFirstDownloadPushImage(@NonNull Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("should_first_download_push_image", true);
    }

    public static int getUserRandomNumber(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? -1 : shPref.getInt("user_random_number", -1);
    }

    public static boolean isShowColoredPic(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? true : shPref.getBoolean("show_colored_pic", true);
    }

    public static String getUserTrackUid(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return shPref == null ? null : shPref.getString("user_track_uid", null);
    }
}
