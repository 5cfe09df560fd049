package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.leochuan.ViewPagerLayoutManager of the ViewPagerLayoutManager library
 * (JCenter only, not served by Maven here). It keeps the R8 names the app calls: p() is
 * getCurrentPosition(), the field p is the page change listener and a is OnPageChangeListener.
 * Built on LinearLayoutManager: the list gets side padding so every page can sit in the middle,
 * and subclasses transform each child by its distance from the middle.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * OnPageChangeListener: the page that settled in the middle, and the scroll state.
     */
    public interface a {
        default void onPageSelected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }
    }

    public a p;
    public RecyclerView recyclerView;
    public int lastSelected = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setClipToPadding(false);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyCenterPadding();
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int position = p();
            if (position != lastSelected && p != null) {
                lastSelected = position;
                p.onPageSelected(position);
            }
        }
    }

    /**
     * Adapter position of the child nearest the middle; without children the last selected page.
     */
    public int p() {
        View center = findCenterView();
        if (center == null) {
            return Math.max(0, lastSelected);
        }
        return getPosition(center);
    }

    /**
     * Distance the list has to scroll to bring the current page to the middle.
     */
    public int getOffsetToCenter() {
        View center = findCenterView();
        if (center == null) {
            return 0;
        }
        return childCenter(center) - parentCenter();
    }

    public View findCenterView() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        int middle = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = Math.abs(childCenter(child) - middle);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    public int childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    public int parentCenter() {
        return getOrientation() == HORIZONTAL ? getWidth() / 2 : getHeight() / 2;
    }

    /**
     * Pads the list by half of the free space around one page, so the first and the last page can
     * reach the middle too. Posted, because padding cannot change inside a layout pass.
     */
    public void applyCenterPadding() {
        final RecyclerView view = recyclerView;
        if (view == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        final int pad = getOrientation() == HORIZONTAL
                ? Math.max(0, (getWidth() - getDecoratedMeasuredWidth(child)) / 2)
                : Math.max(0, (getHeight() - getDecoratedMeasuredHeight(child)) / 2);
        final boolean horizontal = getOrientation() == HORIZONTAL;
        int current = horizontal ? view.getPaddingLeft() : view.getPaddingTop();
        if (current != pad) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (horizontal) {
                        view.setPadding(pad, view.getPaddingTop(), pad, view.getPaddingBottom());
                    } else {
                        view.setPadding(view.getPaddingLeft(), pad, view.getPaddingRight(), pad);
                    }
                }
            });
        }
    }

    public void transformChildren() {
        int middle = parentCenter();
        if (middle == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            float fraction = size == 0 ? 0 : (childCenter(child) - middle) / (float) size;
            transformChild(child, fraction);
        }
    }

    /**
     * fraction is the distance from the middle in page sizes: 0 in the middle, 1 one page away.
     */
    public void transformChild(View child, float fraction) {
    }
}
