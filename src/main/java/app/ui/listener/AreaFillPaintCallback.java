/*
 * Decides the paint colour of each SVG path as it is drawn for a saved-progress image, using the
 * areas the user has already coloured in the shared save task. Only method a changes anything; b,
 * c and d have empty bodies.
 */
package app.ui.listener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;

public class AreaFillPaintCallback implements c.i.a.a {
    public final ColorFillActivity.SaveProgressTask activity;
    public AreaFillPaintCallback(ColorFillActivity.SaveProgressTask activity){
        this.activity = activity;
    }
    @Override
    public void b(@NonNull Canvas canvas, @Nullable RectF bounds) {
    }

    /**
     * 对Svg的Path设置Paint
     */
    @Override
    public <T> T a(@Nullable String id, @NonNull T element, @Nullable RectF elementBounds, @NonNull Canvas canvas, @Nullable RectF canvasBounds, @Nullable Paint paint) {
        do {
            if (id == null) {
                break;
            }

            if (paint == null) {
                break;
            }

            Paint.Style style = paint.getStyle();
            if (style != Paint.Style.FILL) {
                break;
            }

            //fill color for saving progress
            List<Area> list = activity.coloredAreas;

            // Linear scan with the first matching id winning; getId() must not return null,
            // because equals is called on it.
            for (Area area : list) {
                if (area.getId().equals(id)) {
                    // AreaImageSaveCallback uses the same svgType 1 test to layer a background
                    // bitmap under the rendered drawable.
                    if (activity.svgType == 1) {
                        paint.setColor(Color.TRANSPARENT);
                    }
                    return element;
                }
            }

            String BORDER = "0_0_0";
            if (id.equals(BORDER)) {
                //outline color
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                return element;
            }

            //fill with white
            paint.setColor(Color.WHITE);

        } while (false);

        return element;
    }

    @Override
    public <T> void c(@Nullable String id, @NonNull T element, @NonNull Canvas canvas, @Nullable Paint paint) {
    }

    @Override
    public void d(@NonNull Canvas canvas, @Nullable RectF bounds) {
    }
}
