package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.CustomTabLayout;
import com.welvelix.common.ui.view.ThTabView;

import java.util.ArrayList;
import java.util.List;

import app.tab.ui.TabDelegateListener;
import app.tab.ui.TabLayoutController;

/**
 * Root of the app's screens, on top of ThinkActivity's pending dialog work. A screen that returns a tab config from createTabConfig becomes a
 * tab screen: its layout, pager and tab row are set up here, and h holds the tab controller that
 * the tab fragments reach through their activity.
 */
public class BaseActivity extends ThinkActivity {

    /**
     * Tab controller; null for screens without tabs.
     */
    public TabLayoutController h;

    /**
     * A tab screen returns its tab config here; other screens return null.
     */
    @Nullable
    public TabLayoutController.TabConfig createTabConfig() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabLayoutController.TabConfig config = createTabConfig();
        if (config != null) {
            h = new TabLayoutController(this, config);
            setupTabs(savedInstanceState);
        }
    }

    /**
     * The config names the layout (getTitleTextAppearance), the pager id (getIconSize), the tab
     * row id (getTabSpacing) and the tab first shown (getTabPadding). Every descriptor becomes a
     * pager page and a ThTabView in the row; the row and the pager follow each other.
     */
    public void setupTabs(@Nullable Bundle savedInstanceState) {
        TabLayoutController controller = h;
        TabLayoutController.TabStyle style = controller.style;
        setContentView(style.getTitleTextAppearance());
        ViewPager viewPager = findViewById(style.getIconSize());
        CustomTabLayout tabLayout = findViewById(style.getTabSpacing());
        controller.tabLayout = tabLayout;

        TabLayoutController.TabPagerAdapter adapter = new TabLayoutController.TabPagerAdapter(this);
        adapter.listener = new TabDelegateListener(controller);
        controller.pagerAdapter = adapter;
        List<TabLayoutController.Tab> tabs = new ArrayList<>();
        List<TabLayoutController.TabDescriptor> descriptors = style.getTabDescriptors();
        if (descriptors != null) {
            for (TabLayoutController.TabDescriptor descriptor : descriptors) {
                adapter.pages.add(adapter.new TabPageInfo(descriptor.tag, descriptor.fragmentClass));
                tabs.add(descriptor.tab);
            }
        }
        controller.tabs = tabs;
        viewPager.setAdapter(adapter);
        // All pages stay alive, so switching tabs keeps each list where it was.
        viewPager.setOffscreenPageLimit(Math.max(1, tabs.size()));

        tabLayout.setBackgroundColor(style.getBackgroundColor());
        tabLayout.setSelectedTabIndicatorColor(style.getHighlightColor());
        tabLayout.setSelectedTabIndicatorHeight(style.getIndicatorHeight());
        // The listener is in place before the first tab is added, so the first selection is styled.
        tabLayout.addOnTabSelectedListener(controller.tabSelectionListener);
        int unselectedColor = style.getUnselectedTextColor();
        for (TabLayoutController.Tab tab : tabs) {
            ThTabView tabView = new ThTabView(this);
            tabView.setTitle(tab.getTitle());
            tabView.titleView.setAllCaps(style.isTextAllCaps());
            tabView.setTitleTextColor(unselectedColor);
            if (tab.getAnimationRes() != 0) {
                tabView.iconView.setVisibility(View.GONE);
                tabView.iconAnimationView.setAnimation(tab.getAnimationRes());
            } else {
                tabView.iconAnimationView.setVisibility(View.GONE);
                tabView.setIcon(tab.getIconRes());
            }
            if (style.isIconColorFilterEnabled()) {
                tabView.setIconColorFilter(unselectedColor);
            }
            if (tab instanceof TabLayoutController.IconTab) {
                TabLayoutController.IconTab iconTab = (TabLayoutController.IconTab) tab;
                if (iconTab.getBadgeAnimationRes() != 0) {
                    tabView.badgeAnimationView.setAnimation(iconTab.getBadgeAnimationRes());
                }
                if (style.isBadgeEnabled() && iconTab.isBadgeVisible()) {
                    tabView.badgeAnimationView.setVisibility(View.VISIBLE);
                }
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        tabLayout.setupWithViewPager(viewPager);

        // A recreated pager restores its own page; a fresh one opens on the configured tab.
        if (savedInstanceState == null) {
            CustomTabLayout.Tab first = tabLayout.getTabAt(style.getTabPadding());
            if (first != null) {
                tabLayout.selectTab(first, true);
            }
        }
    }
}
