package app.ui.listener;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Click listener that shows the gift tip layout with a pop-in animation and records the click as
 * an analytics event.
 */
public final class ColorFillHintClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ColorFillHintClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ColorFillActivity fillActivity = this.activity;
        // The node stays unclickable until other code turns it back on, so repeated taps cannot
        // start overlapping animations.
        fillActivity.progressGiftNode.setClickable(false);
        // 0 is View.VISIBLE; the layout must be visible before its alpha and scale are animated.
        fillActivity.giftTipLayout.setVisibility(0);
        // Over 500 ms the layout fades from transparent to opaque while growing from half size to
        // full size on both axes.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[]{0.0F, 1.0F});
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.5F, 1.0F});
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.5F, 1.0F});
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fillActivity.giftTipLayout, new PropertyValuesHolder[]{alphaHolder, scaleXHolder, scaleYHolder}).setDuration(500L);
        // The overshoot interpolator makes the scale run briefly past 1.0 before it settles.
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new ColorFillAnimationEndAdapter(fillActivity));
        animator.start();
        AnalyticsManager.getInstance().trackEvent("click_progress_icon", null);
    }
}
