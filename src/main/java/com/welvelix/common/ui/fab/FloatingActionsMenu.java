/*
 * Holds a vertical column whose main button, created in the constructor at 56dp, sits at the
 * bottom, with extra buttons inserted directly above it. The expanded flag, false at start,
 * decides through applyVisibility whether every child other than the main button is VISIBLE or
 * GONE; expand and collapse change it, and the main button's ToggleListener calls toggle.
 */
package com.welvelix.common.ui.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Column of FloatingActionButtons above a main button. The main button, added last, expands and
 * collapses the column; collapsed, only the main button shows.
 */
public class FloatingActionsMenu extends LinearLayout {

    public boolean expanded;

    public FloatingActionButton mainButton;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mainButton = new FloatingActionButton(context);
        mainButton.setIcon(android.R.drawable.ic_input_add);
        mainButton.setOnFabClickListener(new ToggleListener());
        // Converts dp to pixels: at density 2.0 this gives 112 px.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        addView(mainButton, new LayoutParams(size, size));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Buttons from a layout come before the main button; keep it at the bottom
        bringChildToFront(mainButton);
        // Hides the buttons inflated from the layout, since expanded is still false.
        applyVisibility();
    }

    /** Adds the button above the main button, shown only while expanded. */
    public void addButton(FloatingActionButton button) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        // The gap is a quarter of the button size: at density 3.0 the button is 144 px and the
        // margin 36 px.
        params.bottomMargin = size / 4;
        // Inserting at the main button's index puts the new button just above it, pushing earlier
        // added buttons one step higher.
        addView(button, indexOfChild(mainButton), params);
        applyVisibility();
    }

    public void expand() {
        // Skips the visibility pass when the state would not change.
        if (!expanded) {
            expanded = true;
            applyVisibility();
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            applyVisibility();
        }
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void applyVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
    }

    public class ToggleListener implements FloatingActionButton.OnFabClickListener {
        @Override
        public void onFabClick(FloatingActionButton fab) {
            toggle();
        }
    }
}
