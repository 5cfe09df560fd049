/*
 * Computes points along a quadratic Bezier curve for a ValueAnimator, bending the path from the
 * start point toward the end point around the fixed controlPoint.
 */
package app.ui.listener;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class BezierEvaluator implements TypeEvaluator {
    
    // 中间那个贝塞尔点
    public final PointF controlPoint;
    
    public BezierEvaluator(ColorFillActivity activity, PointF controlPoint) {
        this.controlPoint = controlPoint;
    }
    
    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        // t: 动画进度fraction  startValue: 初始值 endValue: 结束值
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        
        // Quadratic Bezier formula B(t) = (1-t)²·P0 + 2t(1-t)·P1 + t²·P2, truncated to whole
        // pixels; for example, start (0,0), control (100,0), end (100,100) at t=0.5 gives x=75 and
        // y=25.
        int x = (int) ((1 - t) * (1 - t) * startPoint.x + 2 * t * (1 - t) * controlPoint.x + t * t * endPoint.x);
        int y = (int) ((1 - t) * (1 - t) * startPoint.y + 2 * t * (1 - t) * controlPoint.y + t * t * endPoint.y);
        
        PointF pointF = new PointF(x, y);
        return pointF;
    }
    
}
