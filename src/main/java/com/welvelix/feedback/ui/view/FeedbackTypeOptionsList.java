/*
 * Shows a list of LogInfo options as one RadioButton per entry and keeps a single selected index.
 * setOptions rebuilds the rows and may preselect one quietly. A click goes through select(index,
 * true), which checks only that row and passes the chosen LogInfo to the listener.
 * getSelectedOption reads the same index back.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import app.logs.LogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback types as a single-choice list of radio buttons. Each option shows LogInfo.value;
 * the listener gets the chosen LogInfo.
 */
public class FeedbackTypeOptionsList extends LinearLayout {
    public final List<RadioButton> buttons = new ArrayList<>();
    public List<LogInfo> options;
    /**
     * -1 means no option is selected; otherwise it indexes both buttons and options.
     */
    public int selectedIndex = -1;
    public OnOptionSelectedListener listener;

    public FeedbackTypeOptionsList(Context context) {
        this(context, null);
    }

    public FeedbackTypeOptionsList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the list. selected is checked without telling the listener; -1 checks none.
     */
    public void setOptions(List<LogInfo> list, int selected) {
        removeAllViews();
        buttons.clear();
        options = list;
        // The old index is dropped first, so an out-of-range or negative selected leaves nothing
        // checked.
        selectedIndex = -1;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            RadioButton button = new RadioButton(getContext());
            button.setText(list.get(i).value);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // index is a final copy per row, so each click reports its own position.
            button.setOnClickListener(v -> select(index, true));
            buttons.add(button);
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Example: with three options, selected 3 checks nothing, while selected 1 checks the
        // second row and does not call the listener.
        if (selected >= 0 && selected < list.size()) {
            select(selected, false);
        }
    }

    public void select(int index, boolean notify) {
        selectedIndex = index;
        // The buttons sit in a plain LinearLayout rather than a RadioGroup, so single choice
        // depends on this loop unchecking every other row.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == index);
        }
        if (notify && listener != null && options != null) {
            listener.onOptionSelected(options.get(index));
        }
    }

    public LogInfo getSelectedOption() {
        // Null both before setOptions runs and while no row is chosen.
        return options == null || selectedIndex < 0 ? null : options.get(selectedIndex);
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(LogInfo option);
    }
}
