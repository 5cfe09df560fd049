package com.rennonix.paintist.main.ui.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The banner's page list: a horizontal RecyclerView. BannerPagerHelper snaps it page by page and
 * keeps a looped adapter inside its middle copy.
 */
public class CBLoopViewPager extends RecyclerView {

    public CBLoopViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CBLoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // BannerPagerHelper casts the layout manager to LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
