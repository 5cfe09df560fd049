/*
 * Reads remote config values, each with a default that applies when no remote value is set, and
 * turns time values into milliseconds. Boolean flags go through getEntry and then getBoolean;
 * numbers are read by key with getLong.
 */
package app.prefs;

import app.common.config.RemoteConfig;

public class FeatureFlags {
    /**
     * 显示底部的音乐播放按钮
     */
    public static boolean shouldShowBottomMusicButton() {
        RemoteConfig config = RemoteConfig.getInstance();
        // Defaults to false when no remote value is set.
        return config.getBoolean(config.getEntry("app_ShowBottomMusicButton"), false);
    }

    /**
     * 是否请求悬浮窗权限
     */
    public static boolean shouldAskGrantFloatWin() {
        RemoteConfig config = RemoteConfig.getInstance();
        // Unlike most flags here, this one defaults to true.
        return config.getBoolean(config.getEntry("app_ShouldAskGrantFloatWin"), true);
    }

    /**
     * 填色音效
     */
    public static boolean shouldPlayColorAreaFillSound() {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.getBoolean(config.getEntry("app_PlayColorAreaFillSound"), true);
    }

    /**
     * 挑战角标显示
     */
    public static boolean shouldShowChallengeBadge() {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.getBoolean(config.getEntry("app_ShouldShowChallengeBadge"), false);
    }

    /**
     * 圣诞加载样式
     */
    public static boolean shouldShowChristmasLoadingStyle() {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.getBoolean(config.getEntry("app_ShouldShowChristmasLoadingStyle"), false);
    }

    /**
     * 节日贺卡角标显示
     */
    public static boolean shouldShowGreetingCardBadge() {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.getBoolean(config.getEntry("app_ShouldShowGreetingCardBadge"), false);
    }

    /**
     * 大厅tab展示样式
     */
    public static boolean shouldShowTabFestivalStyle() {
        RemoteConfig config = RemoteConfig.getInstance();
        return config.getBoolean(config.getEntry("app_ShouldShowTabFestivalStyle"), false);
    }

    /**
     * 填色提示气泡延迟显示间隔
     */
    public static long getShowColorFillTipBubbleDelayMillis() {
        RemoteConfig config = RemoteConfig.getInstance();
        // The remote value is in seconds: the default 20 becomes 20 * 1000 = 20000 ms.
        return config.getLong("app_ShowColorFillTipBubbleDelay", 20) * 1000;
    }

    /**
     * 福袋奖励间隔
     */
    public static long getShowLuckyRewardIntervalMillis() {
        // The remote value is in hours: the default 3 becomes 3 * 60 * 60 * 1000 = 10800000 ms,
        // computed in long arithmetic.
        return RemoteConfig.getInstance().getLong("app_ShowLuckyRewardInterval", 3) * 60 * 60 * 1000;
    }

    /**
     * 看广告获取奖励次数
     */
    public static long getRewardedAdsAddCount() {
        // A plain count with no unit conversion; default 2.
        return RemoteConfig.getInstance().getLong("com_RewardedAdsAddCount", 2);
    }

    /**
     * 有色块用户提交偏好标签的数量
     */
    // As many tags may be chosen as the submit asks for.
    public static long getMaxPreferenceChooseCount() {
        return getPersonalPreferenceTagSubmitCount();
    }

    public static long getPersonalPreferenceTagSubmitCount() {
        // Default 3; getMaxPreferenceChooseCount returns this same value.
        return RemoteConfig.getInstance().getLong("app_PersonalPreferenceTagSubmitCount", 3);
    }

    /**
     * 涂色百分比
     */
    public static long getColoringGiftProgressPercent() {
        // A percentage, 80 by default; no range is enforced here.
        return RemoteConfig.getInstance().getLong("app_ColoringGiftProgressPercent", 80);
    }

    /**
     * 自动填色数量
     */
    public static long getColorFillAutoPaintCount() {
        // A plain count; default 30.
        return RemoteConfig.getInstance().getLong("app_ColorFillAutoPaintCount", 30);
    }
}
