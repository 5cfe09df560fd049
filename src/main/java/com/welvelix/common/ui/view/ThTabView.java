package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Tab view of CustomTabLayout: an icon (or its animation iconAnimationView) over a title. updateDot is the
 * red update dot and badgeAnimationView the badge animation, both on the icon's top end corner and hidden at first.
 */
public class ThTabView extends LinearLayout {

    public FrameLayout iconContainer;

    public ImageView iconView;

    // Icon animation; the tab listener plays it forward on select and backward on unselect
    public LottieAnimationView iconAnimationView;

    // Update dot
    public View updateDot;

    // Badge animation shown until the tab is opened
    public LottieAnimationView badgeAnimationView;

    public TextView titleView;

    public ThTabView(Context context) {
        this(context, null);
    }

    public ThTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);

        iconContainer = new FrameLayout(context);
        addView(iconContainer, new LayoutParams(dp(36), dp(36)));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconContainer.addView(iconView, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));

        iconAnimationView = new LottieAnimationView(context);
        iconContainer.addView(iconAnimationView, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));

        updateDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        updateDot.setBackground(dot);
        updateDot.setVisibility(View.GONE);
        iconContainer.addView(updateDot, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));

        badgeAnimationView = new LottieAnimationView(context);
        badgeAnimationView.setVisibility(View.GONE);
        iconContainer.addView(badgeAnimationView, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.TOP | Gravity.END));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconColorFilter(int color) {
        iconView.setColorFilter(color);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextStyle(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /** Hides the badge animation once the tab has been seen. */
    public void hideBadge() {
        badgeAnimationView.cancelAnimation();
        badgeAnimationView.setVisibility(View.GONE);
    }
}
