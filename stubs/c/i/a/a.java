package c.i.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.pixplicity.sharp.OnSvgElementListener of the Sharp SVG library (obfuscated as
 * c.i.a.a), which Maven does not serve here. d_2 calls it while it renders an SVG: b once before
 * the first element, a before each shape is drawn (once with the fill paint, once with the stroke
 * paint), c after it was drawn, and d once after the last element.
 */
public interface a {

    // onSvgStart: bounds is the picture's (0, 0, width, height)
    void b(@NonNull Canvas canvas, @Nullable RectF bounds);

    // onSvgEnd
    void d(@NonNull Canvas canvas, @Nullable RectF bounds);

    /**
     * onSvgElement: element is the shape (a Path) in picture coordinates and elementBounds its
     * bounds. The paint may be changed here; the returned element is drawn, null skips it.
     */
    <T> T a(@Nullable String id, @NonNull T element, @Nullable RectF elementBounds, @NonNull Canvas canvas,
            @Nullable RectF canvasBounds, @Nullable Paint paint);

    // onSvgElementDrawn
    <T> void c(@Nullable String id, @NonNull T element, @NonNull Canvas canvas, @Nullable Paint paint);
}
