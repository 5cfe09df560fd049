/*
 * Defines the string keys that say which kind of user action an honor task counts: daily
 * check-ins, coloring, sharing or liking works, coloring time, prop use, downloads and pictures
 * finished within a theme.
 */
package com.rennonix.paintist.main.business.feature.constants;

/**
 * 荣誉任务类型常量类
 *
 */
public final class HonorTaskActionTypeConstants {
    /**
     * 每日打卡
     */
    public static final String HONOR_TASK_ACTION_TYPE_DAILY = "daily";

    /**
     * 铺色
     */
    public static final String HONOR_TASK_ACTION_TYPE_COLOR = "color";
    /**
     * 分享作品
     */
    public static final String HONOR_TASK_ACTION_TYPE_SHARE = "share";

    /**
     * 给作品点赞
     */
    public static final String HONOR_TASK_ACTION_TYPE_LIKE = "like";

    /**
     * 铺色用时
     */
    public static final String HONOR_TASK_ACTION_TYPE_TIME = "time";

    /**
     * 使用道具
     */
    public static final String HONOR_TASK_ACTION_TYPE_PROPS = "props";

    /**
     * 下载作品
     */
    public static final String HONOR_TASK_ACTION_TYPE_DOWNLOAD = "download";

    /**
     * 题材铺色完成张数
     */
    public static final String HONOR_TASK_ACTION_TYPE_PICTURE = "picture";

    /**
     * Private so no instance is ever made; only the static constants are used.
     */
    private HonorTaskActionTypeConstants() {
    }
}
