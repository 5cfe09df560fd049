/*
 * Drives a tab strip paired with a fragment pager, styled by a TabStyle that is either the given
 * config or a DefaultTabStyle wrapping it. On selection changes the listener restyles the affected
 * ThTabView from tabs and style, notifies the cached TabFragment, and records currentPosition and
 * currentTag from the adapter's pages. The adapter caches TabFragments by position as they are
 * instantiated and, through a TabDelegateListener, refreshes each new page's badge and icon state.
 * tabs, pagerAdapter and tabLayout must be assigned before callbacks arrive, with tabs and pages
 * in the same position order.
 */
package app.tab.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.welvelix.common.ui.view.CustomTabLayout;
import com.welvelix.common.ui.view.ThTabView;

import java.util.ArrayList;
import java.util.List;

import app.common.Logger2;
import app.util.MessageHelper;
import app.asset.loader.AppContextHolder;

public class TabLayoutController {
    public static final Logger2 LOGGER = new Logger2(Logger2.buildTag(""));

    public FragmentActivity activity;

    public TabPagerAdapter pagerAdapter;

    public CustomTabLayout tabLayout;

    /**
     * Stays null until the first onTabSelected; TabFragment compares its own tag against it when
     * its activity is created.
     */
    public String currentTag = null;

    /**
     * Holds -1 until a tab is selected, then the selected tab's position.
     */
    public int currentPosition = POSITION_UNSET;

    private static final int POSITION_UNSET = -1;

    public TabStyle style;

    /**
     * Indexed by CustomTabLayout tab position, so it must line up with pagerAdapter.pages; only
     * updateTabIconState tolerates it being null.
     */
    public List<Tab> tabs;

    /**
     * Returns a color resource id, not a color: the theme's tab highlight attribute with
     * th_tab_highlight as fallback, which callers pass to ContextCompat.getColor.
     */
    public static int resolveHighlightColor(Context context) {
        return AppContextHolder.resolveColorRes(context,
            R.attr.colorThTabIconHighlight,
            R.color.th_tab_highlight);
    }

    /**
     * A config that already implements TabStyle is used as is; any other is wrapped, so colors
     * come from the theme and resources while layout values still come from the config.
     */
    public TabLayoutController(FragmentActivity activity, TabConfig config) {
        this.activity = activity;

        if (config instanceof TabStyle) {
            style = ((TabStyle) config);
        } else {
            style = new DefaultTabStyle(config);
        }
    }

    /**
     * Non-static so it resolves colors against the outer activity; every TabConfig method is
     * forwarded to the wrapped config.
     */
    public class DefaultTabStyle implements TabStyle {

        public TabConfig config;

        public DefaultTabStyle(TabConfig config) {
            this.config = config;
        }

        @Override
        public int getHighlightColor() {
            // Highlight and selected text color resolve the same attribute, so a selected title
            // matches the highlight.
            return ContextCompat.getColor(activity, resolveHighlightColor(activity));
        }

        @Override
        public int getBackgroundColor() {
            return ContextCompat.getColor(activity, R.color.th_tab_bg);
        }

        @Override
        public int getUnselectedTextColor() {
            return ContextCompat.getColor(activity, R.color.th_tab_icon);
        }

        @ColorInt
        @Override
        public int getSelectedTextColor() {
            return ContextCompat.getColor(activity, resolveHighlightColor(activity));
        }

        @Override
        public boolean isIconColorFilterEnabled() {
            // Always true, so the tab listener tints icons with the selected or unselected text
            // color.
            return true;
        }

        @Override
        public int getTabPadding() {
            return config.getTabPadding();
        }

        @Override
        public int getTabSpacing() {
            return config.getTabSpacing();
        }

        @Override
        public int getTitleTextAppearance() {
            return config.getTitleTextAppearance();
        }

        @Override
        public int getIconSize() {
            return config.getIconSize();
        }

        @Override
        public int getIndicatorHeight() {
            return config.getIndicatorHeight();
        }

        @Override
        public boolean isBadgeEnabled() {
            return config.isBadgeEnabled();
        }

        @Override
        public boolean isScrollable() {
            return config.isScrollable();
        }

        @Override
        public boolean isTextAllCaps() {
            return config.isTextAllCaps();
        }

        @Override
        public boolean isSwipeEnabled() {
            return config.isSwipeEnabled();
        }

        @Override
        public List<TabDescriptor> getTabDescriptors() {
            return config.getTabDescriptors();
        }
    }

    /**
     * Supplies only highlight and background colors from its own context, leaving text colors,
     * icon tinting and every TabConfig value to subclasses.
     */
    public abstract static class BaseTabStyle implements TabStyle {

        public Context context;

        public BaseTabStyle(Context context) {
            this.context = context;
        }

        @Override
        public int getHighlightColor() {
            return ContextCompat.getColor(context, resolveHighlightColor(context));
        }

        @Override
        public int getBackgroundColor() {
            return ContextCompat.getColor(context, R.color.th_tab_bg);
        }
    }

    /**
     * Extends TabConfig, so a style can be handed straight to the constructor and is then used
     * without wrapping.
     */
    public interface TabStyle extends TabConfig {

        @ColorInt
        int getHighlightColor();

        @ColorInt
        int getBackgroundColor();

        @ColorInt
        int getUnselectedTextColor();

        @ColorInt
        int getSelectedTextColor();

        boolean isIconColorFilterEnabled();
    }

    public interface Tab {

        /**
         * 获取Tab标题
         *
         * @return Tab标题
         */
        String getTitle();

        /**
         * 获取Tab icon资源
         *
         * @return Tab icon资源
         */
        @DrawableRes
        int getIconRes();

        /**
         * 获取Tab选中时展示的icon资源
         *
         * @return Tab选中时展示的icon资源
         */
        @DrawableRes
        int getSelectedIconRes();

        /**
         * 获取Tab动画资源，为0时显示icon
         *
         * @return Tab动画资源
         */
        @RawRes
        int getAnimationRes();
    }

    public interface TitledTab extends Tab {

        @Nullable
        String getSubtitle();
    }

    /**
     * Tabs of this type get badge handling: the listener and updateTabIconState show or hide the
     * badge view according to isBadgeVisible.
     */
    public interface IconTab extends TitledTab {

        @RawRes
        int getBadgeAnimationRes();

        /**
         * 是否显示图标提示
         *
         * @return 是否显示图标提示
         */
        boolean isBadgeVisible();
    }

    public interface TabConfig {

        /**
         * 是否启用滚动效果
         *
         * @return 是否启用滚动效果
         */
        boolean isScrollable();

        /**
         * tab 左右的空白区域大小
         *
         * @return 返回tab左右的空白区域大小
         */
        int getTabPadding();

        /**
         * tab 之间的间距
         *
         * @return tab之间的间距
         */
        int getTabSpacing();

        int getTitleTextAppearance();

        int getIndicatorHeight();

        int getIconSize();

        boolean isTextAllCaps();

        boolean isBadgeEnabled();

        boolean isSwipeEnabled();

        List<TabDescriptor> getTabDescriptors();
    }

    /**
     * Plain holder pairing a tag, the tab's display data and the fragment class for one page.
     */
    public static class TabDescriptor {

        public Class<?> fragmentClass;

        public String tag;

        public Tab tab;

        public TabDescriptor(String tag, Tab tab, Class<?> fragmentClass) {
            this.tag = tag;
            this.tab = tab;
            this.fragmentClass = fragmentClass;
        }
    }


    /**
     * Both callbacks index tabs by the CustomTabLayout position, so a position outside tabs
     * throws.
     */
    public CustomTabLayout.OnTabSelectedListener tabSelectionListener = new CustomTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(CustomTabLayout.Tab tab) {
            int position = tab.position;
            MessageHelper.notifyWithInt("==> onTabUnselected, position: ", position, LOGGER);
            ThTabView tabView = (ThTabView) tab.customView;
            if (tabView != null) {
                Tab tabDescriptor = tabs.get(position);
                // Only static-icon tabs swap drawables; a tab with an animation resource keeps its
                // animation view, which is replayed below.
                if (tabDescriptor.getAnimationRes() == 0) {
                    tabView.setIcon(tabDescriptor.getIconRes());
                }

                // With tinting on, the icon takes the same unselected color as the title, and the
                // title returns to normal weight.
                int color = style.getUnselectedTextColor();
                if (style.isIconColorFilterEnabled()) {
                    tabView.setIconColorFilter(color);
                }
                tabView.setTitleTextStyle(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabView.setTitleTextColor(color);

                // Negative speed, the mirror of the 1.0 used on selection, before replaying.
                tabView.iconAnimationView.setSpeed(-1.0f);
                tabView.iconAnimationView.playAnimation();

                // Selection hides the badge, so leaving the tab shows it again if the IconTab
                // still reports it visible.
                if (tabDescriptor instanceof IconTab) {
                    if (((IconTab) tabDescriptor).isBadgeVisible()) {
                        tabView.badgeAnimationView.setVisibility(View.VISIBLE);
                    }
                }
            }

            TabFragment tabFragment = pagerAdapter.fragments.get(position);
        }

        @Override
        public void onTabSelected(CustomTabLayout.Tab tab) {
            int position = tab.position;
            MessageHelper.notifyWithInt("==> onTabSelected, position: ", position, LOGGER);
            ThTabView tabView = (ThTabView) tab.customView;
            if (tabView != null) {
                Tab tabDescriptor = tabs.get(position);
                if (tabDescriptor.getAnimationRes() == 0) {
                    tabView.setIcon(tabDescriptor.getSelectedIconRes());
                }

                int color = style.getSelectedTextColor();
                if (style.isIconColorFilterEnabled()) {
                    tabView.setIconColorFilter(color);
                }
                tabView.setTitleTextStyle(Typeface.defaultFromStyle(Typeface.BOLD));
                tabView.setTitleTextColor(color);

                tabView.iconAnimationView.setSpeed(1.0f);
                tabView.iconAnimationView.playAnimation();

                if (tabDescriptor instanceof IconTab) {
                    // Hidden whatever isBadgeVisible returns, while the tab is selected.
                    tabView.hideBadge();
                }
            }
            // Null when the page isn't instantiated yet or was destroyed; such a fragment catches
            // up through currentTag in its onActivityCreated.
            TabFragment tabFragment = pagerAdapter.fragments.get(position);
            if (tabFragment != null) {
                tabFragment.onTabSelected();
            }

            // Updated after the fragment is notified, so inside its onTabSelected currentPosition
            // and currentTag still name the previous tab. Example: moving from position 0 to 2
            // calls the fragment at 2 while currentPosition is still 0.
            TabLayoutController.this.currentPosition = position;
            // Takes the tag from pages, not tabs, so both lists must share positions.
            TabLayoutController.this.currentTag =
                TabLayoutController.this.pagerAdapter.pages.get(position).tag;
        }

        @Override
        public void onTabReselected(CustomTabLayout.Tab tab) {

        }
    };

    /**
     * Returns null for a position with no live fragment, since SparseArray.get yields null for
     * missing keys.
     */
    public final TabFragment getTabFragment(int position) {
        return pagerAdapter.fragments.get(position);
    }

    /**
     * 更新Tab中图标的状态
     *
     * @param tabFragment 要更新tab中图标状态的fragment
     * @param position    Tab的位置
     */
    public final void updateTabIconState(TabFragment tabFragment, int position) {
        // No-op until tabs is assigned; tabLayout must already be set.
        if (this.tabs == null) {
            return;
        }

        CustomTabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }

        ThTabView tabView = (ThTabView) tab.customView;
        Tab tabDescriptor = tabs.get(position);
        // Only IconTab tabs with both a fragment and a custom view change. The selected tab always
        // hides its badge; for another, e.g. position 2 while 0 is selected, the badge shows only
        // if isBadgeVisible is true.
        if (tabFragment != null && tabView != null) {
            if (tabDescriptor instanceof IconTab) {
                int currentPosition = tabLayout.getSelectedTabPosition();
                if (position == currentPosition) {
                    tabView.hideBadge();
                } else {
                    if (((IconTab) tabDescriptor).isBadgeVisible()) {
                        tabView.badgeAnimationView.setVisibility(View.VISIBLE);
                    } else {
                        tabView.hideBadge();
                    }
                }
            }
        }
    }


    /**
     * 更新Tab上的Badge显示或隐藏
     */
    public final void updateTabBadge(TabFragment tabFragment, int position) {
        // Unlike updateTabIconState this needs no tabs; the dot follows hasUpdateBadge, which the
        // base TabFragment answers false, so it stays GONE unless a subclass overrides it.
        CustomTabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }

        ThTabView tabView = (ThTabView) tab.customView;
        if (tabFragment != null && tabView != null) {
            if (tabFragment.hasUpdateBadge()) {
                tabView.updateDot.setVisibility(View.VISIBLE);
            } else {
                tabView.updateDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds pages from the pages list and keeps a position-to-fragment cache that the controller
     * reads for selection and badge updates.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * List order defines page positions and getCount.
         */
        public final List<TabPageInfo> pages = new ArrayList<>();

        /**
         * Filled in instantiateItem and cleared in destroyItem, so it holds only TabFragments for
         * currently instantiated pages.
         */
        public SparseArray<TabFragment> fragments;

        public static final String FRAGMENT_TAG_KEY = "FragmentTag";

        public static final String FRAGMENT_POSITION_KEY = "FragmentPosition";

        public final Context context;

        public TabPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            // The application context is kept for Fragment.instantiate, so the adapter holds no
            // reference to the activity itself.
            this.context = activity.getApplicationContext();
            this.fragments = new SparseArray<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the superclass call, so later lookups get null instead of a fragment
            // being torn down.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for this position; the bundle
            // carries the tag and position that TabFragment.onCreate reads back.
            // Fragment.instantiate needs a public no-argument constructor on the class.
            final TabPageInfo page = pages.get(position);

            Bundle bundle = new Bundle();
            bundle.putString(TabPagerAdapter.FRAGMENT_TAG_KEY, page.tag);
            bundle.putInt(TabPagerAdapter.FRAGMENT_POSITION_KEY, position);

            // Instantiate the page's fragment by class name
            Fragment fragment = Fragment.instantiate(context, page.fragmentClass.getName(), bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass returns either an existing or a newly created fragment; only
            // TabFragment instances are cached and refreshed, and others are returned as is.
            Object item = super.instantiateItem(container, position);
            if ((item instanceof TabFragment)) {
                TabFragment tabFragment = (TabFragment) item;
                fragments.put(position, tabFragment);
                if (listener != null) {
                    // The listener must be a TabDelegateListener, since any other
                    // PageChangeListener fails this cast.
                    TabDelegateListener delegateListener = (TabDelegateListener) listener;
                    // Badge first, then icon state, so a page created or restored late still
                    // matches the controller's current badge state.
                    delegateListener.controller.updateTabBadge(tabFragment, position);
                    delegateListener.controller.updateTabIconState(tabFragment, position);
                }
            }
            return item;
        }

        public interface PageChangeListener {
        }

        /**
         * When null, instantiateItem still caches fragments but leaves the tab views unrefreshed.
         */
        public PageChangeListener listener;

        @Override
        public CharSequence getPageTitle(final int position) {
            return null;
        }

        /**
         * Non-static inner class, so each instance needs an enclosing adapter; holds the tag and
         * fragment class that getItem turns into a page.
         */
        public final class TabPageInfo {
            public final Class<?> fragmentClass;
            public final String tag;

            public TabPageInfo(String tag, Class<?> fragmentClass) {
                this.tag = tag;
                this.fragmentClass = fragmentClass;
            }
        }
    }
}
