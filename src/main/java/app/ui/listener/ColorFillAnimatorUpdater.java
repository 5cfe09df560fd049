/*
 * Moves the reward tip icon along each animated point, such as the curve produced by
 * BezierEvaluator.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ColorFillActivity activity;

    public ColorFillAnimatorUpdater(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        // Shifts by half the ad icon's measured size (>>1 halves it), so a point at x=200 with a
        // width of 80 puts the left edge at 160 and centres that size on the point.
        activity.rewardTipIcon.setX(pointF.x - (activity.adRandomIcon.getMeasuredWidth() >> 1));
        activity.rewardTipIcon.setY(pointF.y - (activity.adRandomIcon.getMeasuredHeight() >> 1));
    }
}
