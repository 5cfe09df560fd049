/*
 * Holds the state of a banner pager: the pager itself, a PagerSnapHelper that identifies the page
 * currently shown, the requested position, and the head of the indicator chain. setCurrentItem
 * records a position for BannerLayoutListener to apply on first layout, and also scrolls at once
 * when the pager is present. Scrolling jumps straight to the item with its start aligned, without
 * animation.
 */
package ui.home.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.ui.view.convenientbanner.CBLoopViewPager;

import java.util.Objects;

public class BannerPagerHelper {

    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public CBLoopViewPager viewPager;
    public int currentPosition;
    public BannerScrollCallback indicatorListener;
    public int firstItemPosition;

    /**
     * Returns the adapter position of the snapped view. Returns 0 when no view is snapped, or when
     * a missing pager or layout manager causes a NullPointerException, which is caught and
     * printed.
     */
    public int getCurrentPosition() {
        try {
            RecyclerView.LayoutManager manager = viewPager.getLayoutManager();
            View view = snapHelper.findSnapView(manager);
            if (view != null) {
                return manager.getPosition(view);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void scrollToPosition(int position) {
        if (viewPager == null) {
            return;
        }
        // The pager's layout manager must be a LinearLayoutManager, or the cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) viewPager.getLayoutManager();
        // Offset 0 aligns the item's start with the pager's start, with no animation.
        layoutManager.scrollToPositionWithOffset(position, 0);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                Objects.requireNonNull(BannerPagerHelper.this);
            }
        });
    }

    /**
     * Kept for the first layout (BannerLayoutListener) and scrolled to at once if possible.
     */
    public void setCurrentItem(int position) {
        currentPosition = position;
        scrollToPositionSafely(position);
    }

    public void scrollToPositionSafely(int position) {
        if (viewPager != null) {
            scrollToPosition(position);
        }
    }

}
