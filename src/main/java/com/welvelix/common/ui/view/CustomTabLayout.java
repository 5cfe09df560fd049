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
 * one. Selection is reported to the d_2 listeners and, once linked, kept in step with a ViewPager.
 */
public class CustomTabLayout extends LinearLayout {

    public final List<f_2> tabs = new ArrayList<>();

    public final List<d_2> listeners = new ArrayList<>();

    public f_2 selectedTab;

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

    public f_2 newTab() {
        f_2 tab = new f_2();
        tab.parent = this;
        return tab;
    }

    /** Adds the tab at the end; its custom view fills one equal share of the row. */
    public void addTab(f_2 tab) {
        tab.parent = this;
        tab.d = tabs.size();
        tabs.add(tab);
        View view = tab.e != null ? tab.e : new View(getContext());
        tab.e = view;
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
    public f_2 getTabAt(int position) {
        return position < 0 || position >= tabs.size() ? null : tabs.get(position);
    }

    @Nullable
    public f_2 g(int position) {
        return getTabAt(position);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.d;
    }

    public void addOnTabSelectedListener(d_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(d_2 listener) {
        listeners.remove(listener);
    }

    /**
     * Selects the tab: the old one is reported unselected and the new one selected, or the same
     * one reselected. A linked ViewPager moves to its page.
     */
    public void selectTab(@Nullable f_2 tab, boolean updateIndicator) {
        f_2 old = selectedTab;
        if (old == tab) {
            if (old != null) {
                for (d_2 listener : new ArrayList<>(listeners)) {
                    listener.b(old);
                }
            }
            return;
        }
        selectedTab = tab;
        if (old != null) {
            old.e.setSelected(false);
            for (d_2 listener : new ArrayList<>(listeners)) {
                listener.a(old);
            }
        }
        if (tab != null) {
            tab.e.setSelected(true);
            if (viewPager != null && viewPager.getCurrentItem() != tab.d) {
                viewPager.setCurrentItem(tab.d);
            }
            for (d_2 listener : new ArrayList<>(listeners)) {
                listener.c(tab);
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
                f_2 tab = getTabAt(position);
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
        if (selectedTab == null || selectedTab.e == null || indicatorHeight <= 0) {
            return;
        }
        View view = selectedTab.e;
        canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
    }

    public class TabClickListener implements View.OnClickListener {
        public final f_2 tab;

        public TabClickListener(f_2 tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            selectTab(tab, true);
        }
    }

    /**
     * One tab. d is its position in the row, e the custom view that shows it.
     */
    public static class f_2 {

        public int d = -1;

        public View e;

        public CustomTabLayout parent;

        // Takes effect only before the tab is added
        public f_2 setCustomView(View view) {
            this.e = view;
            return this;
        }
    }

    /**
     * Selection callbacks: a unselected, b reselected, c selected.
     */
    public interface d_2 {
        void a(f_2 tab);

        void b(f_2 tab);

        void c(f_2 tab);
    }
}
