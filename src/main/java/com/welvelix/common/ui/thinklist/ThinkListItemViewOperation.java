package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

/**
 * Row that does something when tapped, with an optional value shown at its end.
 */
public class ThinkListItemViewOperation extends ThinkListItemView {

    public String value;

    public TextView valueView;

    public ThinkListItemViewOperation(Context context, int itemId, String title) {
        super(context, itemId);
        valueView = addValueView();
        setTitle(title);
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        valueView.setText(value);
    }
}
