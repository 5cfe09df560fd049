/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the middle of the visible
 * area rather than to an edge. The scroller it uses has a fixed per-pixel speed and a capped
 * scroll time.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    public CenterLayoutManager(Context context,
            AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        // Every call creates a new centering scroller and hands it to startSmoothScroll.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // NOTE: centering
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                int snapPreference) {
            // Returns the box center minus the view center. For a box from 0 to 1000 and an item
            // from 700 to 900, this is 500 - 800 = -300, which moves the item 300 px toward the
            // start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // LinearSmoothScroller computes the time as the distance times calculateSpeedPerPixel.
            // At 0.2 ms per pixel, capping dx at 1000 holds a scroll step to about 200 ms.
            if (dx > 1000) {
                dx = 1000;
            }
            return super.calculateTimeForScrolling(dx);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction is left to the enclosing LinearLayoutManager, which takes its orientation
            // and reverse layout into account.
            return CenterLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is a fixed 0.2 ms per pixel, whatever the screen density.
            return 0.2f;
        }

        @Override
        public int getVerticalSnapPreference() {
            // The centering in calculateDtToFit ignores snapPreference, so this value has no
            // effect on where the item ends up.
            return SNAP_TO_START;
        }
    }
}
