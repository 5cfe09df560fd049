package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * Row with a switch at its end. A tap on the row or the switch first asks the listener whether
 * the switch may flip; if so it flips and the listener gets the new state.
 */
public class ThinkListItemViewToggle extends ThinkListItemView {

    public boolean isOn;

    public Switch toggleButton;

    public OnToggleButtonClickListener toggleButtonClickListener;

    public ThinkListItemViewToggle(Context context, int itemId, String title, boolean isOn) {
        super(context, itemId);
        this.isOn = isOn;
        toggleButton = new Switch(context);
        // The row takes the taps, so the switch never flips on its own
        toggleButton.setClickable(false);
        toggleButton.setFocusable(false);
        toggleButton.setChecked(isOn);
        endContainer.addView(toggleButton);
        setTitle(title);
    }

    public void setToggleButtonClickListener(OnToggleButtonClickListener listener) {
        this.toggleButtonClickListener = listener;
    }

    public void setToggleButtonStatus(boolean isOn) {
        this.isOn = isOn;
        toggleButton.setChecked(isOn);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        toggleButton.setChecked(isOn);
    }

    @Override
    public void onClick(View v) {
        OnToggleButtonClickListener listener = toggleButtonClickListener;
        if (listener != null && !listener.onToggleButtonClick(v, position, itemId, isOn)) {
            return;
        }
        setToggleButtonStatus(!isOn);
        if (listener != null) {
            listener.onToggleButtonSwitched(v, position, itemId, isOn);
        }
    }

    /**
     * onToggleButtonClick gets the state before the tap and says whether it may change;
     * onToggleButtonSwitched gets the new state. shouldToggle and onToggled are the same two
     * calls under other names; a screen overrides one name of each.
     */
    public interface OnToggleButtonClickListener {

        default boolean onToggleButtonClick(View view, int position, int itemId, boolean isOn) {
            return shouldToggle(view, position, itemId, isOn);
        }

        default void onToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            onToggled(view, position, itemId, isOn);
        }

        default boolean shouldToggle(View view, int position, int itemId, boolean isOn) {
            return true;
        }

        default void onToggled(View view, int position, int itemId, boolean isOn) {
        }
    }
}
