/*
 * Moves the reward bucket icon to the PointF produced on each animation frame, so the animator it
 * is attached to must produce PointF values.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillHintAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ColorFillActivity activity;

    public ColorFillHintAnimatorUpdater(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF newPos = (PointF) animation.getAnimatedValue();
        // Subtracting half the gift icon's measured width and height centers the bucket icon on
        // the point; e.g. a 60 px wide gift icon shifts x left by 30.
        activity.rewardBucketIcon.setX(newPos.x - (activity.progressGiftIcon.getMeasuredWidth() >> 1));
        activity.rewardBucketIcon.setY(newPos.y - (activity.progressGiftIcon.getMeasuredHeight() >> 1));
    }
}
