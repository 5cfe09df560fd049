/*
 * Builds a carousel in code. A CBLoopViewPager fills the view, and a bottom strip holds a
 * right-aligned row with one dot per banner. BannerPagerHelper gets the pager at construction and,
 * once setPageIndicator runs, a BannerIndicator built from the dots and ids. Automatic turning is
 * a Runnable that re-posts itself every autoTurningTime ms. Attaching re-posts it and detaching
 * removes it, while the turning flag keeps its value across both. data must be set before
 * setPageIndicator, because the dots are counted from it.
 */
package com.rennonix.paintist.main.ui.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.banner.BannerInfo;

import java.util.ArrayList;
import java.util.List;

import ui.home.banner.BannerAdapter;
import ui.home.banner.BannerIndicator;
import ui.home.banner.BannerPagerHelper;

/**
 * Banner carousel: a looping page list with a row of indicator dots under it, turning pages on its
 * own while turning is on. GalleryFragment fills data and pageAdapter.
 */
public class ConvenientBanner extends RelativeLayout {
    public List<BannerInfo> data;
    public BannerAdapter pageAdapter;
    public boolean canLoop = true;
    public CBLoopViewPager viewPager;
    public int[] indicatorIds;
    public BannerPagerHelper pagerHelper = new BannerPagerHelper();
    /**
     * Holds the dots; it sits in pointContainer, which sits at the bottom of the banner.
     */
    public LinearLayout pointLayout;
    public RelativeLayout pointContainer;
    public ArrayList<ImageView> pointViews = new ArrayList<>();
    public boolean turning;
    public long autoTurningTime;
    /**
     * One post keeps the chain going, since each run that passes the checks posts itself again. A
     * run that finds turning off, or no pager or adapter, ends the chain.
     */
    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || viewPager == null || pageAdapter == null) {
                return;
            }
            // At position 5 with 10 items it scrolls to 6. At position 9 there is no item 10, so
            // it does not scroll but still posts again.
            int next = pagerHelper.getCurrentPosition() + 1;
            if (next < pageAdapter.getItemCount()) {
                viewPager.smoothScrollToPosition(next);
            }
            postDelayed(turnTask, autoTurningTime);
        }
    };

    public ConvenientBanner(@NonNull Context context) {
        this(context, null);
    }

    public ConvenientBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointContainer = new RelativeLayout(context);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(pointContainer, containerParams);
        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp is rounded to whole pixels: at density 1.5 this is 12 + 0.5, truncated to 12.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        pointLayout.setPadding(padding, padding, padding, padding);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        pointContainer.addView(pointLayout, pointParams);
        // The helper pages the same pager instance the banner shows.
        pagerHelper.viewPager = viewPager;
    }

    /**
     * One dot per banner: ids[0] for the others, ids[1] for the current page. The dots are rebuilt
     * on every call and become the pager's indicator.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        pointLayout.removeAllViews();
        pointViews.clear();
        // Without data or without both images the dot row stays empty.
        if (data == null || ids == null || ids.length < 2) {
            return this;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(margin, 0, margin, 0);
            // Only the first dot, made while the list is still empty, gets the current-page image.
            point.setImageResource(pointViews.isEmpty() ? ids[1] : ids[0]);
            pointViews.add(point);
            pointLayout.addView(point);
        }
        pagerHelper.indicatorListener = new BannerIndicator(pointViews, ids);
        // The looped adapter's positions run past the banner count, so the current position is
        // wrapped: position 12 with 5 banners selects dot 2. The empty check avoids a modulo by
        // zero.
        if (!data.isEmpty()) {
            ((BannerIndicator) pagerHelper.indicatorListener).onPageSelected(pagerHelper.getCurrentPosition() % data.size());
        }
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing the pending post first keeps two chains from running at once.
        if (turning) {
            stopTurning();
        }
        this.turning = true;
        this.autoTurningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A banner that was turning restarts its full delay when reattached. Removing first
        // prevents a double post.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the chain while detached; turning stays set, so onAttachedToWindow can resume
        // it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
