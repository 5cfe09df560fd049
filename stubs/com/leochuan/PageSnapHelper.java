package com.leochuan;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.leochuan.CenterSnapHelper of the ViewPagerLayoutManager library (not served by
 * Maven here; the app named it PageSnapHelper). The app attaches it by hand: it sets recyclerView,
 * adds scrollListener, installs it as the fling listener and calls snapToCenter. A fling moves one
 * page; when scrolling stops the nearest page is brought to the middle.
 */
public class PageSnapHelper extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public Scroller scroller;
    public boolean snapping;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public boolean scrolled;

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            if (!(manager instanceof ViewPagerLayoutManager)) {
                return;
            }
            ViewPagerLayoutManager pagerManager = (ViewPagerLayoutManager) manager;
            if (pagerManager.p != null) {
                pagerManager.p.onPageScrollStateChanged(newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (snapping) {
                    snapping = false;
                } else if (scrolled) {
                    scrolled = false;
                    snapToCenter(pagerManager, pagerManager.p);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return false;
        }
        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int minFling = recyclerView.getMinFlingVelocity();
        if (Math.abs(velocity) < minFling) {
            return false;
        }
        int target = manager.p() + (velocity > 0 ? 1 : -1);
        target = Math.max(0, Math.min(target, adapter.getItemCount() - 1));
        recyclerView.smoothScrollToPosition(target);
        return true;
    }

    /**
     * Scrolls the current page to the middle; a page already there is reported to the listener.
     */
    public void snapToCenter(ViewPagerLayoutManager manager, ViewPagerLayoutManager.a listener) {
        if (recyclerView == null) {
            return;
        }
        if (scroller == null) {
            scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
        }
        int delta = manager.getOffsetToCenter();
        if (delta != 0) {
            snapping = true;
            if (manager.canScrollHorizontally()) {
                recyclerView.smoothScrollBy(delta, 0);
            } else {
                recyclerView.smoothScrollBy(0, delta);
            }
        } else {
            snapping = false;
            int position = manager.p();
            manager.lastSelected = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }
}
