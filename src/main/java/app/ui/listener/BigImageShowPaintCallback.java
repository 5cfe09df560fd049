/*
 * Draw hook passed to the big-image renderer: only a() acts, forcing black fill on one element,
 * while the other three callbacks do nothing.
 */
package app.ui.listener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

public class BigImageShowPaintCallback implements c.i.a.a {

    public BigImageShowPaintCallback(BigImageShowActivity activity) {

    }

    /**
     * Runs only when id and paint are both present and the paint already fills; every other
     * element's paint is left as it came.
     */
    @Override
    public <T> T a(
            @Nullable String id,
            @NonNull T element,
            @Nullable RectF bounds,
            @NonNull Canvas canvas,
            @Nullable RectF offset,
            @Nullable Paint paint) {

        // The 0_0_0 element is always filled black
        if (id != null && paint != null && paint.getStyle() == Paint.Style.FILL) {
            if ("0_0_0".equals(id)) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
            }
        }

        // The element goes back untouched, so this hook changes only the paint, never what is
        // drawn.
        return element;
    }

    /**
     * This before/after canvas hook and the two below have no body, so they add nothing to
     * drawing.
     */
    @Override
    public void b(@NonNull Canvas canvas, @Nullable RectF rectF) {

    }

    @Override
    public <T> void c(
            @Nullable String id,
            @NonNull T element,
            @NonNull Canvas canvas,
            @Nullable Paint paint) {

    }

    @Override
    public void d(@NonNull Canvas canvas, @Nullable RectF rectF) {

    }
}
