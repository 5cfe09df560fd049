package com.leochuan;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for com.leochuan.ScaleLayoutManager of the ViewPagerLayoutManager library (not served
 * by Maven here): the middle page at full size, its neighbours shrunk towards minScale. The
 * builder keeps the R8 name a, with a the orientation, b the smallest scale and d the number of
 * pages kept visible.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    public static class a {
        public final Context context;
        public final int itemSpace;
        public int a;
        public float b = 0.8F;
        public int d = 3;

        public a(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }
    }

    public final float minScale;
    public final int maxVisibleItemCount;

    public ScaleLayoutManager(a builder) {
        super(builder.context, builder.a);
        this.minScale = builder.b;
        this.maxVisibleItemCount = builder.d;
        // Pages a page beside the middle one are pre-laid out, so a swipe shows them at once.
        setInitialPrefetchItemCount(Math.max(1, builder.d));
    }

    @Override
    public void transformChild(View child, float fraction) {
        float scale = 1F - (1F - minScale) * Math.min(1F, Math.abs(fraction));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
