/*
 * Wraps a Material TabLayout, inflated from a layout resource, in a FrameLayout and gives each tab
 * an inflated item view whose TextView shows the title. The constructor reads colors, background,
 * item height, margins, mode and gravity from XML attributes and registers an EnhanceTabListener
 * on the inner TabLayout. addTab appends to titles and customViews in the same order, so a tab's
 * position is its index in customViews. The nested listener, attached by setupWithViewPager,
 * relies on that match to move the pager and restyle the item views.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import ui.home.EnhanceTabListener;

/**
 * TITLE：简单TabLayout的封装，使用时只需要添加titles即可
 */
public class EnhanceTabLayout extends FrameLayout {

    public TabLayout tabLayout;

    public int selectedTextColor;
    public int unselectedTextColor;
    public Drawable selectedBackground;

    public int tabGravity;
    //item 的高度
    public int itemHeight;
    public int tabMode;

    public List<String> titles;
    public List<View> customViews;

    public int leftMargin;
    public int rightMargin;
    //第一个 item 是否设置 margin
    public boolean firstTabMarginEnabled;
    //最后一个 item 是否设置 margin
    public boolean lastTabMarginEnabled;
    //最后一个设置 margin 的 item 的序号
    public int lastTabCount;

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index into the EnhanceTabLayout styleable array; unselected text
        // defaults to gray, selected text to the accent color, and item height and margins to 0
        // px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        int indicatorColor = typedArray.getColor(1, context.getResources().getColor(R.color.colorAccent));
        unselectedTextColor = typedArray.getColor(7, Color.parseColor("#666666"));
        selectedTextColor = typedArray.getColor(5, context.getResources().getColor(R.color.colorAccent));
        selectedBackground = typedArray.getDrawable(4);
        int tabRippleRadius = typedArray.getDimensionPixelSize(2, 0);
        int tabIndicatorHeight = typedArray.getDimensionPixelSize(3, 0);
        int textSize = typedArray.getDimensionPixelSize(9, 14);
        // Later in the constructor, mode 1 maps to TabLayout mode 1 (fixed) and any other value,
        // including the default 2, to mode 0 (scrollable); gravity 1 maps to GRAVITY_FILL and any
        // other value to GRAVITY_CENTER.
        tabMode = typedArray.getInt(11, 2);
        itemHeight = typedArray.getDimensionPixelSize(8, 0);
        tabGravity = typedArray.getInt(10, 2);
        leftMargin = typedArray.getDimensionPixelSize(6, 0);
        rightMargin = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

        titles = new ArrayList<>();
        customViews = new ArrayList<>();
        //加载布局，通过找到tabLayout实例
        tabLayout = ((TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_enhance_tab_layout, this, true).findViewById(R.id.enhance_tab_view));
        //设置 tab 模式
        tabLayout.setTabMode(tabMode == 1 ? 1 : 0);
        //设置 tab 对齐方式
        tabLayout.setTabGravity(tabGravity == 1 ? TabLayout.GRAVITY_FILL : TabLayout.GRAVITY_CENTER);

        //注册选中监听，避免重复添加
        EnhanceTabListener tabListener = new EnhanceTabListener(this);
        { // addOnTabSelectedListener itself skips a listener that is already registered
            tabLayout.addOnTabSelectedListener(tabListener);
        }

    }

    /**
     * titles grows first, so titles.size() is this tab's 1-based position for the margin checks
     * below; the margin flags and lastTabCount must be set before the call that should use them.
     */
    public void addTab(String title) {
        titles.add(title);
        //自定义布局
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item_layout, null);

        TextView textView = customView.findViewById(R.id.tab_item_text);

        // Each tab gets at most one margin: the first tab gets leftMargin, otherwise the tab at
        // position lastTabCount gets rightMargin, so with lastTabCount 3 the third call does. The
        // casts need the text's parent in the item layout to be a RelativeLayout.
        if (firstTabMarginEnabled && titles.size() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            textView.setLayoutParams(layoutParams);
        } else if (lastTabMarginEnabled && titles.size() == lastTabCount) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            textView.setLayoutParams(layoutParams);
        }

        //设置 item height
        if (itemHeight != 0) {
            // An itemHeight of 0, the default, keeps the height from the item layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = itemHeight;
            textView.setLayoutParams(layoutParams);
        }

        //清除背景
        textView.setBackground(null);
        //设置文字
        textView.setText(title);

        // The view is stored before addTab because adding the first tab selects it and fires the
        // selection listeners, which read customViews.
        customViews.add(customView);
        tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Holds the layout through a WeakReference, so the listener does not keep the layout reachable
     * on its own.
     */
    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {

        public final ViewPager viewPager;
        public final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerTabListener(ViewPager viewPager, EnhanceTabLayout tabLayout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves first. Then the item at the selected position gets the selected
            // color, background and bold type, and every other item gets normal type, the
            // unselected color and no background; for example, position 1 of 3 makes item 1 bold
            // and resets items 0 and 2.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout tabLayout = layoutRef.get();
            if (layoutRef != null) {
                List<View> customViews = tabLayout.getCustomViewList();
                if (customViews == null || customViews.size() == 0) return;
                for (int i = 0; i < customViews.size(); i++) {
                    View customView = customViews.get(i);
                    // A null entry ends the pass, leaving later items with their old style.
                    if (customView == null) return;
                    //获取自定义布局中的TextView
                    TextView textView = customView.findViewById(R.id.tab_item_text);
                    if (i == tab.getPosition()) {
                        //如果要选中，字体颜色要改变
                        textView.setTextColor(tabLayout.selectedTextColor);
                        textView.setBackground(tabLayout.selectedBackground);
                        //设置粗体
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        //如果不选中，字体颜色要变回去
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(tabLayout.unselectedTextColor);
                        textView.setBackground(null);
                    }
                }
            }

        }
    }

    /**
     * Only the tab-to-pager direction is wired; no page-change listener is added, so swiping does
     * not move the selection. Each call makes a new listener instance, so repeated calls register
     * one listener each.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        EnhanceTabLayout.ViewPagerTabListener tabListener = new EnhanceTabLayout.ViewPagerTabListener(viewPager, this);
        { // addOnTabSelectedListener itself skips a listener that is already registered
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }

}
