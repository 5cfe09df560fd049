/*
 * Logs tag selection. When a gallery tab is selected, it looks up the tag at the same position in
 * the fragment's galleryList, tracks a tag_selected event with its id, then calls
 * notifyTabChanged. Unselect and reselect events are ignored.
 */
package app.gallery.list;

import app.tags.v1.TagInfo;
import app.analytics2.AnalyticsManager;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class GalleryTabListener implements TabLayout.OnTabSelectedListener {
    public final GalleryFragment fragment;

    public GalleryTabListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        GalleryFragment fragment = this.fragment;
        CopyOnWriteArrayList<TagInfo> galleryList = fragment.galleryList;
        if (galleryList == null) {
            return;
        }
        int position = tab.getPosition();
        // Tab positions must equal galleryList indices, which holds because onCreateView adds one
        // tab per list element in order.
        TagInfo item = galleryList.get(position);
        if (item == null) {
            return;
        }
        AnalyticsManager.getInstance().trackEvent("tag_selected", AnalyticsManager.EventParams.commonParams(item.tagId));
        fragment.notifyTabChanged();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
