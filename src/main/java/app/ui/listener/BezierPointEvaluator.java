/*
 * Interpolates points on a quadratic Bezier curve for an animator, which supplies the fraction and
 * the PointF endpoints while the control point fixed at construction bends the path between them.
 */
package app.ui.listener;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Quadratic Bezier interpolation between two points through a control point.
 */
public class BezierPointEvaluator implements TypeEvaluator {
    public final PointF controlPoint;


    public BezierPointEvaluator(ColorFillActivity activity, PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float f, Object start, Object end) {
        PointF startPointF = (PointF) start;
        PointF endPointF = (PointF) end;

        // The weights (1-f)², 2f(1-f) and f² always sum to 1; at f=0.5 with start x 0, control x
        // 100 and end x 0, x comes out as 0.25*0 + 0.5*100 + 0.25*0 = 50.
        float x = ((1 - f) * (1 - f)) * startPointF.x + 2 * f * (1 - f) * controlPoint.x + (f * f) * endPointF.x;
        float y = ((1 - f) * (1 - f)) * startPointF.y + 2 * f * (1 - f) * controlPoint.y + (f * f) * endPointF.y;

        // The int cast truncates toward zero, so each returned point has whole-number coordinates.
        return new PointF((int) x, (int) y);
    }
}
