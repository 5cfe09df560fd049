/*
 * Supplies a fixed list of fragments and matching tab titles to a ViewPager, looked up by index.
 * Only the current page's fragment is resumed, and the other pages are held at most at STARTED.
 * titles needs at least as many entries as fragments, otherwise getPageTitle throws for the extra
 * pages.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.common.Logger2;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    static {
        Logger2.create(TabPagerAdapter.class);
    }

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list throws here, so the constructor needs a real list.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
