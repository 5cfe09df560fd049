/*
 * Drives the zoom guide view's pulse: each animation frame applies the animator's float value to
 * the view's alpha and both scales, so it grows and fades in step.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillPulseUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ColorFillActivity activity;

    public ColorFillPulseUpdater(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Once the guide view reference is null, frames do nothing.
        if (activity.zoomGuideView != null)
        {
            // The animator must produce Float values; e.g. 0.5 gives half opacity at half size.
            final float progress = (float) animation.getAnimatedValue();

            activity.zoomGuideView.setAlpha(progress);
            activity.zoomGuideView.setScaleX((float) animation.getAnimatedValue());
            activity.zoomGuideView.setScaleY((float) animation.getAnimatedValue());
        }
    }
}
