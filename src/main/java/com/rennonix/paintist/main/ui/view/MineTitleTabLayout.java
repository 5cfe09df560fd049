/*
 * A FrameLayout around the same inflated TabLayout, configured from the same EnhanceTabLayout
 * attribute set. It has no method that adds tabs or fills titles and customViews, which are public
 * fields. The constructor sets gravity from the attributes and registers a MineTitleTabListener
 * built with this layout. setupWithViewPager attaches the nested listener, which moves the pager
 * and restyles the views in customViews by position, so each view's index there must match its
 * tab's position.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import ui.home.MineTitleTabListener;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * TITLE：简单TabLayout的封装
 */
public class MineTitleTabLayout extends FrameLayout {

    public TabLayout tabLayout;

    public int selectedTextColor;
    public int unselectedTextColor;
    public Drawable selectedBackground;

    public int tabGravity;
    //item 的高度
    public int itemHeight;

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

    public MineTitleTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index, with the same indices and defaults that EnhanceTabLayout
        // uses.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        int indicatorColor = typedArray.getColor(1, context.getResources().getColor(R.color.colorAccent));
        unselectedTextColor = typedArray.getColor(7, Color.parseColor("#666666"));
        selectedTextColor = typedArray.getColor(5, context.getResources().getColor(R.color.colorAccent));
        selectedBackground = typedArray.getDrawable(4);
        int tabRippleRadius = typedArray.getDimensionPixelSize(2, 0);
        int tabIndicatorHeight = typedArray.getDimensionPixelSize(3, 0);
        int textSize = typedArray.getDimensionPixelSize(9, 14);
        int tabMode = typedArray.getInt(11, 2);
        itemHeight = typedArray.getDimensionPixelSize(8, 0);
        // Gravity 1 selects GRAVITY_FILL; any other value, including the default 2, selects
        // GRAVITY_CENTER.
        tabGravity = typedArray.getInt(10, 2);
        leftMargin = typedArray.getDimensionPixelSize(6, 0);
        rightMargin = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

        titles = new ArrayList<>();
        // customViews starts empty and nothing in this class adds to it; the selection listener
        // returns at once while it is empty.
        customViews = new ArrayList<>();
        //加载布局，通过找到tabLayout实例
        tabLayout = ((TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_enhance_tab_layout, this, true).findViewById(R.id.enhance_tab_view));
        //设置 tab 对齐方式
        tabLayout.setTabGravity(tabGravity == 1 ? TabLayout.GRAVITY_FILL : TabLayout.GRAVITY_CENTER);

        //注册选中监听，避免重复添加
        MineTitleTabListener tabListener = new MineTitleTabListener(this);
        { // addOnTabSelectedListener itself skips a listener that is already registered
            tabLayout.addOnTabSelectedListener(tabListener);
        }

    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Behaves like EnhanceTabLayout's nested listener, but reads its styles from a
     * MineTitleTabLayout held through a WeakReference.
     */
    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {

        public final ViewPager viewPager;
        public final WeakReference<MineTitleTabLayout> layoutRef;

        public ViewPagerTabListener(ViewPager viewPager, MineTitleTabLayout tabLayout) {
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
            // The pager moves before any restyling, so it changes page even when customViews is
            // empty.
            viewPager.setCurrentItem(tab.getPosition());
            MineTitleTabLayout tabLayout = layoutRef.get();
            if (layoutRef != null) {
                List<View> customViews = tabLayout.getCustomViewList();
                if (customViews == null || customViews.size() == 0) return;
                for (int i = 0; i < customViews.size(); i++) {
                    View customView = customViews.get(i);
                    // A null entry stops the loop, leaving later views with their old style.
                    if (customView == null) return;
                    //获取自定义布局中的TextView
                    TextView textView = customView.findViewById(R.id.tab_item_text);
                    // Index i is compared with the tab position, so with position 2 selected only
                    // customViews.get(2) becomes bold with the selected color and background; the
                    // others are reset to normal type, the unselected color and no background.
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
     * Registers only a tab-selection listener, so pager swipes do not update the tabs; each call
     * creates a new listener, so calling twice registers two.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        MineTitleTabLayout.ViewPagerTabListener tabListener = new MineTitleTabLayout.ViewPagerTabListener(viewPager, this);
        { // addOnTabSelectedListener itself skips a listener that is already registered
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }

}
