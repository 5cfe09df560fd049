/*
 * Chains a second animation after a pan animation. When the pan ends, it shows the reward bubble
 * and animates a point along a curved path between the centres of two views. The update listener
 * and the reward listener attached here drive the motion and handle its end.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillPanAnimatorListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;

    public ColorFillPanAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showRewardBubble();
        ColorFillActivity activity = this.activity;
        //动画结束后，开始下一阶段的动画，执行奖励动画
        int beginX = (activity.tipButton.getLeft() + activity.tipButton.getRight()) / 2;
        int beginY = (activity.tipButton.getTop() + activity.tipButton.getBottom()) / 2;
        final PointF begin = new PointF(beginX, beginY);

        int endX = (activity.adRandomLayout.getLeft() + activity.adRandomLayout.getRight()) / 2;
        int endY = (activity.adRandomLayout.getTop() + activity.adRandomLayout.getBottom()) / 2;
        final PointF end = new PointF(endX, endY);

        // The log prints the path in animation order: from the ad layout centre to the tip button
        // centre.
        ColorFillActivity.ColorFillHandler.debug(new StringBuilder().append("from (").append(endX).append(",").append(endY).append(") to (").append(beginX).append(",").append(beginY).append(")").toString());

        // Using the start's x and the end's y as the control point makes a corner point, which
        // bends the path instead of drawing a straight line.
        final PointF control = new PointF(begin.x, end.y);

        final ValueAnimator valueAnimator = new ValueAnimator();
        final int time = 1200;
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        // The animation runs from end to begin, so it moves from the ad layout toward the tip
        // button. It takes 1200 ms and slows down as it approaches the button.
        valueAnimator.setObjectValues(end, begin);
        valueAnimator.setEvaluator(new BezierEvaluator(activity, control));
        //add listener
        valueAnimator.addUpdateListener(new ColorFillAnimatorUpdater(activity));
        valueAnimator.addListener(new TipRewardAnimatorListener(activity));
        valueAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
