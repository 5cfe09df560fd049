/*
 * Defines the string IDs of the thirteen honor tasks, one constant per task. Each value is the
 * lowercase, underscore-separated form of the part of the constant name after HONOR_TASK_ID_, so
 * HONOR_TASK_ID_MANDALA holds "mandala". There is no logic here, so any code that compares task
 * IDs must use exactly these strings.
 */
package com.rennonix.paintist.main.business.feature.constants;

/**
 *
 * 荣誉任务ID常量类
 *
 */
public final class HonorTaskIdConstants {
    /**
     * 填色大师
     */
    public static final String HONOR_TASK_ID_COLORING_MASTER = "coloring_master";

    /**
     * 填色高手
     */
    public static final String HONOR_TASK_ID_COLORING_TALENT = "coloring_talent";

    /**
     * 大鉴赏家
     */
    public static final String HONOR_TASK_ID_GREAT_CONNOISSEUR = "great_connoisseur";

    /**
     * 亲吻阳光
     */
    public static final String HONOR_TASK_ID_KISS_SUNSHINE = "kiss_sunshine";

    /**
     * 每日一乐
     */
    public static final String HONOR_TASK_ID_DAILY_FUN = "daily_fun";

    /**
     * 快来加入我们
     */
    public static final String HONOR_TASK_ID_COME_AND_JOIN_US = "come_and_join_us";

    /**
     * 一发不可收拾
     */
    public static final String HONOR_TASK_ID_QUITE_ADDICTIVE = "quite_addictive";

    /**
     * 铁杆玩家
     */
    public static final String HONOR_TASK_ID_LOYAL_PLAYERS = "loyal_players";

    /**
     * 环游世界
     */
    public static final String HONOR_TASK_ID_TRAVEL_AROUND_THE_WORLD = "travel_around_the_world";

    /**
     * 曼陀罗
     */
    public static final String HONOR_TASK_ID_MANDALA = "mandala";

    /**
     * 艺术爱好者
     */
    public static final String HONOR_TASK_ID_ART_LOVERS = "art_lovers";

    /**
     * 人物画家
     */
    public static final String HONOR_TASK_ID_FIGURE_PAINTER = "figure_painter";

    /**
     * 时间就是金钱
     */
    public static final String HONOR_TASK_ID_TIME_IS_MONEY = "time_is_money";

    /**
     * Private constructor blocks instantiation, and the class is final, so it serves only as a
     * holder of static constants.
     */
    private HonorTaskIdConstants() {
    }
}
