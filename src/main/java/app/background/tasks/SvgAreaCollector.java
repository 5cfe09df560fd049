/*
 * Collects filled path areas into ColorFillIndex groups keyed by paint colour while the SVG is
 * drawn. For each filled path with an id, a() stores a SeedInfo for that id. It then adds an Area
 * to the group with the same colour, or opens a new group numbered from nextIndex, and makes the
 * paint transparent. Paths without an id are forced to fill style, and the id 0_0_0 is painted
 * black. b() stores the SVG bounds' width and height on the SvgLoadTask, and d() clears the
 * parser's paintCallback.
 */
package app.background.tasks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.i.a.a;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.SeedInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SvgAreaCollector implements a {
    /**
     * Starts at 1, so groups are numbered 1, 2, 3 in the order their colours first appear.
     */
    public int nextIndex;
    public final List areaIndexes;
    public final c.i.a.d_2 svgParser;
    public final SvgLoadTask loader;

    public SvgAreaCollector(SvgLoadTask loader, c.i.a.d_2 svgParser, List areaIndexes) {
        this.loader = loader;
        this.svgParser = svgParser;
        this.areaIndexes = areaIndexes;
        this.nextIndex = 1;
    }

    @Override
    public <T> T a(@Nullable String id, @NonNull T o, @Nullable RectF rectF, @NonNull Canvas canvas, @Nullable RectF bound, @Nullable Paint paint) {
        // Elements that are not paths, and calls that lack bounds or a paint, are returned
        // untouched.
        if (!(o instanceof Path)) {
            return o;
        }
        if (rectF == null || paint == null) {
            return o;
        }

        if (id == null) {
            paint.setStyle(Paint.Style.FILL);
            return o;
        }

        if ("0_0_0".equals(id)) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            return o;
        }

        // Copies are taken so later changes to the passed rect, paint and path, including the
        // transparent colour set below, do not reach the stored Area.
        RectF rect = new RectF(rectF);
        Paint graphics = new Paint(paint);
        Path path = new Path((Path) o);
        // Only filled paths are grouped; stroked paths keep their paint and draw as given.
        if (paint.getStyle() == Paint.Style.FILL) {
            AppUtils.seedInfoMap.put(id, SeedInfo.fromArea(id, rect));
            // group filled areas by colour, one index per distinct colour
            ColorFillIndex matched;
            if (!this.areaIndexes.isEmpty()) {
                Iterator iterator = this.areaIndexes.iterator();
                matched = null;
                while (iterator.hasNext()) {
                    ColorFillIndex fillIndexItem = (ColorFillIndex) iterator.next();
                    // Colours must match exactly as ints, alpha included, so 0xFFFF0000 and
                    // 0x80FF0000 form separate groups.
                    if (fillIndexItem.getColor() != paint.getColor()) {
                        continue;
                    }
                    matched = fillIndexItem;
                    // Each area's label is its group's index as a string, so every area of one
                    // colour shares it.
                    fillIndexItem.getAreaList().add(new Area(String.valueOf(fillIndexItem.getIndex()), id, paint.getColor(), rect, path, graphics));
                    break;
                }
            } else {
                matched = null;
            }

            if (matched == null) {
                Area colorItem = new Area(String.valueOf(this.nextIndex), id, paint.getColor(), rect, path, graphics);
                List list = new ArrayList<>();

                list.add(colorItem);
                ColorFillIndex indexItem = new ColorFillIndex(this.nextIndex, paint.getColor(), list);
                ++this.nextIndex;
                this.areaIndexes.add(indexItem);
            }

            // Filled areas with an id are drawn invisible, while the Area keeps a paint copy with
            // the original colour.
            paint.setColor(Color.TRANSPARENT);
        }

        return o;
    }

    @Override
    public <T> void c(@Nullable String id, @NonNull T element, @NonNull Canvas canvas, @Nullable Paint paint) {
    }

    @Override
    public void b(@NonNull Canvas c, @Nullable RectF r) {
        SvgLoadTask.LOG.debug("onSvgStart ===> ");
        if (r != null) {
            // These get the bounds' width and height, not their left and top; for example,
            // RectF(10, 10, 810, 610) gives 800 and 600.
            this.loader.offsetX = r.right - r.left;
            this.loader.offsetY = r.bottom - r.top;
        }
    }

    @Override
    public void d(@NonNull Canvas c, @Nullable RectF r) {
        SvgLoadTask.LOG.debug("onSvgEnd ===> ");
        this.svgParser.paintCallback = null;
    }
}
