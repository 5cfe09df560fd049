package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * One row of a ThinkList. The list sets its position and calls refreshView when it shows it.
 */
public abstract class ThinkListItem extends LinearLayout {

    // Index of the row in its adapter
    public int position;

    public ThinkListItem(Context context) {
        super(context);
    }

    public ThinkListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Shows the row's current values. */
    public abstract void refreshView();
}
