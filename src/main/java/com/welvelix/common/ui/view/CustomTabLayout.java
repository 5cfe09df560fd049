package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal-width tabs, each holding a custom view, with an indicator line under the selected
 * one. Selection is reported to the OnTabSelectedListener listeners and, once linked, kept in step with a ViewPager.
 */
public class CustomTabLayout extends LinearLayout {

    public final List<Tab> tabs = new ArrayList<>();

    public final List<OnTabSelectedListener> listeners = new ArrayList<>();

    public Tab selectedTab;

    public ViewPager viewPager;

    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int indicatorHeight;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.BLACK);
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    /** Adds the tab at the end; its custom view fills one equal share of the row. */
    public void addTab(Tab tab) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        View view = tab.customView != null ? tab.customView : new View(getContext());
        tab.customView = view;
        view.setOnClickListener(new TabClickListener(tab));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selectedTab == null) {
            selectTab(tab, true);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int position) {
        return position < 0 || position >= tabs.size() ? null : tabs.get(position);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Selects the tab: the old one is reported unselected and the new one selected, or the same
     * one reselected. A linked ViewPager moves to its page.
     */
    public void selectTab(@Nullable Tab tab, boolean updateIndicator) {
        Tab old = selectedTab;
        if (old == tab) {
            if (old != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(old);
                }
            }
            return;
        }
        selectedTab = tab;
        if (old != null) {
            old.customView.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(old);
            }
        }
        if (tab != null) {
            tab.customView.setSelected(true);
            if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
                viewPager.setCurrentItem(tab.position);
            }
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(tab);
            }
        }
        if (updateIndicator) {
            invalidate();
        }
    }

    /** Keeps the selected tab and the pager's current page the same, both ways. */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectTab(tab, true);
                }
            }
        });
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab == null || selectedTab.customView == null || indicatorHeight <= 0) {
            return;
        }
        View view = selectedTab.customView;
        canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
    }

    public class TabClickListener implements View.OnClickListener {
        public final Tab tab;

        public TabClickListener(Tab tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            selectTab(tab, true);
        }
    }

    /**
     * One tab: its position in the row and the custom view that shows it.
     */
    public static class Tab {

        public int position = -1;

        public View customView;

        public CustomTabLayout parent;

        // Takes effect only before the tab is added
        public Tab setCustomView(View view) {
            this.customView = view;
            return this;
        }
    }

    /**
     * Selection callbacks.
     */
    public interface OnTabSelectedListener {
        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);
    }
}
