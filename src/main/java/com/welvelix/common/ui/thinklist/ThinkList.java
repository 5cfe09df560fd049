/*
 * Lays out an adapter's rows as a vertical stack; setAdapter is the only place rows are added, so
 * list changes made after it show only when it is called again. Each row is detached from any old
 * parent, given its adapter index, refreshed and placed after a divider.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Settings-style list: the adapter's rows stacked top to bottom with a thin line between them.
 * Not scrolling itself; screens put it in a ScrollView.
 */
public class ThinkList extends LinearLayout {

    public ThinkListAdapter adapter;

    public ThinkList(Context context) {
        this(context, null);
    }

    public ThinkList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ThinkListAdapter getAdapter() {
        return adapter;
    }

    /** Replaces all rows by those of the adapter. */
    public void setAdapter(ThinkListAdapter adapter) {
        this.adapter = adapter;
        // Runs before the null check, so passing null leaves the list empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ThinkListItem item = adapter.getItem(i);
            // A view can have only one parent, and addView throws if the row is still attached
            // elsewhere.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            item.setPosition(i);
            item.refreshView();
            // Dividers go only between rows: three rows give two dividers, and row 2 becomes child
            // 4.
            if (i > 0) {
                addView(newDivider());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View newDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.argb(0x1f, 0, 0, 0));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        int inset = Math.round(16 * getResources().getDisplayMetrics().density);
        params.setMarginStart(inset);
        divider.setLayoutParams(params);
        return divider;
    }
}
