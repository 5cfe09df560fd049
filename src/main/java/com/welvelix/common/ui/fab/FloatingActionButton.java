/*
 * Draws a circular icon button whose background is a StateListDrawable built from colorNormal and
 * colorPressed; each colour setter rebuilds it, while assigning the public fields directly shows
 * only after the next updateBackground call. Clicks pass through the inner FabClickListener,
 * registered once in the constructor, to whatever OnFabClickListener is set at that moment, with
 * the button itself as argument.
 */
package com.welvelix.common.ui.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Round button with an icon in its middle. The circle takes the normal colour, and the pressed
 * colour while it is held. Taps go to the OnFabClickListener.
 */
public class FloatingActionButton extends ImageView {

    public int colorNormal = Color.WHITE;

    public int colorPressed = Color.LTGRAY;

    public OnFabClickListener fabClickListener;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        setClickable(true);
        setFocusable(true);
        // Builds the first background from the default white and light grey before any setter
        // runs.
        updateBackground();
        setOnClickListener(new FabClickListener());
    }

    public void setIcon(@DrawableRes int resId) {
        setImageResource(resId);
    }

    public void setColorNormalResId(@ColorRes int resId) {
        colorNormal = ContextCompat.getColor(getContext(), resId);
        updateBackground();
    }

    public void setColorPressedResId(@ColorRes int resId) {
        colorPressed = ContextCompat.getColor(getContext(), resId);
        updateBackground();
    }

    public void setOnFabClickListener(OnFabClickListener listener) {
        this.fabClickListener = listener;
    }

    public void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match; the empty set matches every
        // state, so the pressed entry must be added before it or the pressed colour would never
        // show.
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[]{}, circle(colorNormal));
        setBackground(background);
    }

    /**
     * Returns a new drawable on each call, so the two state entries never share one instance; the
     * OVAL fills the view's bounds, giving an ellipse if the view is not square.
     */
    public static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public class FabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (fabClickListener != null) {
                fabClickListener.onFabClick(FloatingActionButton.this);
            }
        }
    }

    public interface OnFabClickListener {
        void onFabClick(FloatingActionButton fab);
    }

    /** Same listener under its short name: onFabClick calls a. */
    public interface a extends OnFabClickListener {
        void a(FloatingActionButton fab);

        @Override
        default void onFabClick(FloatingActionButton fab) {
            a(fab);
        }
    }
}
