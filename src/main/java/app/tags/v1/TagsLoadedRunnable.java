/*
 * Rebuilds the gallery's tabs and pager on the main thread after a refresh finishes or is skipped
 * as still fresh. The tags are read back through loadCachedTags, and each tag gets one tab plus
 * one GalleryListFragment whose "type" argument is the tag id. The tab whose id matches the
 * fragment's "tag_id" argument is selected.
 */
package app.tags.v1;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.adapter.TabPagerAdapter;
import app.gallery.list.GalleryFragment;
import app.gallery.list.GalleryFragment.TagsListener;
import app.gallery.list.GalleryListFragment;

import com.rennonix.paintist.main.ui.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.Objects;

public class TagsLoadedRunnable implements Runnable {
    public final TagsController.TagsCallback callback;
    public final TagsController controller;

    public TagsLoadedRunnable(TagsController tagsController, TagsController.TagsCallback tagsCallback) {
        this.controller = tagsController;
        this.callback = tagsCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        TagsController.TagsCallback tagsCallback = this.callback;
        Context context = this.controller.context;
        int index = 0;
        TagsListener listener = (TagsListener) tagsCallback;
        Objects.requireNonNull(listener);
        GalleryFragment.LOG.debug("===> onLoaded");
        GalleryFragment galleryFragment = listener.this$0;
        // This call may start another refreshTags with a null callback, which posts nothing back
        // and so does not rerun this runnable.
        galleryFragment.galleryList = TagsController.getInstance(context).loadCachedTags();
        galleryFragment.addBonusTab(context);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tagIds = new ArrayList<>();
        // Reset the tab layout before adding the tabs of the loaded tags
        EnhanceTabLayout enhanceTabLayout = galleryFragment.tabLayout;
        // Clearing titles, tabs and custom views first keeps a second run from appending duplicate
        // tabs to the old ones.
        enhanceTabLayout.titles.clear();
        enhanceTabLayout.tabLayout.removeAllTabs();
        enhanceTabLayout.customViews.clear();
        galleryFragment.tabLayout.lastTabCount = galleryFragment.galleryList.size();
        galleryFragment.tabLayout.firstTabMarginEnabled = true;
        galleryFragment.tabLayout.lastTabMarginEnabled = true;
        Bundle arguments = galleryFragment.getArguments();
        String selectedTagId = arguments == null ? null : arguments.getString("tag_id");
        int size = galleryFragment.galleryList.size();
        int selectedIndex = 0;
        while (index < size) {
            TagInfo tagInfo = galleryFragment.galleryList.get(index);
            galleryFragment.tabLayout.addTab(tagInfo.displayName);
            String tagId = tagInfo.tagId;
            GalleryListFragment galleryListFragment = new GalleryListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", tagId);
            galleryListFragment.setArguments(bundle);
            fragments.add(galleryListFragment);
            tagIds.add(tagInfo.tagId);
            // If several tags share the selected id, the last one wins. With no "tag_id" argument
            // or no match, selectedIndex stays 0 and the first tab is chosen.
            if (!(selectedTagId == null || !selectedTagId.equals(tagInfo.tagId))) {
                Bundle selectedArguments = galleryFragment.getArguments();
                if (selectedArguments != null) {
                    selectedArguments.getString("tag_cover_url");
                }
                galleryFragment.notifyTabChanged();
                selectedIndex = index;
            }
            index++;
        }
        // getChildFragmentManager throws IllegalStateException on a fragment that is not attached,
        // so the pager is only rebuilt while the fragment is added.
        if (galleryFragment.isAdded()) {
            // The fragments and tag ids were added in the same loop, so they line up index by
            // index.
            galleryFragment.pagerAdapter = new TabPagerAdapter(galleryFragment.getChildFragmentManager(), fragments, (String[]) tagIds.toArray(new String[0]));
            galleryFragment.viewPager.setAdapter(galleryFragment.pagerAdapter);
            galleryFragment.pagerAdapter.notifyDataSetChanged();
            galleryFragment.tabLayout.getTabLayout().selectTab(galleryFragment.tabLayout.getTabLayout().getTabAt(selectedIndex), true);
        }
    }
}
