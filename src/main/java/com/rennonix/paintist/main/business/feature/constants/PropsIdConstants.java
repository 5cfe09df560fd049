/*
 * Defines the string IDs of the four props: gold coin, diamond, paint bucket and tip.
 */
package com.rennonix.paintist.main.business.feature.constants;

/**
 * 道具ID常量类
 *
 */
public final class PropsIdConstants {
    /**
     * 金币
     */
    public static final String PROPS_GOLD_COIN_ID = "gold_coin";

    /**
     * 钻石
     */
    public static final String PROPS_DIAMOND_ID = "diamond";

    /**
     * 油漆桶
     */
    public static final String PROPS_PAINT_BUCKET_ID = "paint_bucket";

    /**
     * 提示
     */
    public static final String PROPS_TIP_ID = "tip";

    /**
     * Private so the class is never instantiated.
     */
    private PropsIdConstants() {
    }
}
