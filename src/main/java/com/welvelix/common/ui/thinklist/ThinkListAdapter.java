package com.welvelix.common.ui.thinklist;

import java.util.List;

/**
 * Rows of a ThinkList. The list is held, not copied, so rows added to it before
 * ThinkList.setAdapter still show.
 */
public class ThinkListAdapter {

    public final List<ThinkListItem> items;

    public ThinkListAdapter(List<ThinkListItem> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public ThinkListItem getItem(int position) {
        return items.get(position);
    }
}
