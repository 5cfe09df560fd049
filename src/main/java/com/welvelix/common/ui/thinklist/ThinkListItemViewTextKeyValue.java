/*
 * Keeps the value in a field as well as in valueView so that refreshView can write it back after
 * the base class restores title, comment and icon.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

/**
 * Read-only row: a key as title and its value at the end.
 */
public class ThinkListItemViewTextKeyValue extends ThinkListItemView {

    public String value;

    public TextView valueView;

    public ThinkListItemViewTextKeyValue(Context context, int itemId, String key, String value) {
        super(context, itemId);
        valueView = addValueView();
        setTitle(key);
        this.value = value;
        valueView.setText(value);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        valueView.setText(value);
    }
}
