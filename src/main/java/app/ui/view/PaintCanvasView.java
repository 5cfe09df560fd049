/*
 * View contract for the painting canvas. It shows the SVG drawing with its bitmap, fill data,
 * areas and size, and can update fill data alone. It also sets zoom, clears the canvas, hides
 * loading, reports saving state and save completion, and supplies its Context.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import app.mvp.view.BaseView;

public interface PaintCanvasView extends BaseView {

    void showSvg(final SvgDrawableInfo info,
                 final BitmapDrawable bitmapDrawable,
                 final ColorFillData colorFillData,
                 final CopyOnWriteArrayList<Area> areas,
                 final int width,
                 final int height);

    /**
     * The fill data here is declared non-null, unlike the unannotated parameters of showSvg.
     */
    void showFillData(@NonNull final ColorFillData colorFillData);

    void setSaving(boolean saving);

    void onSaveDone();

    Context getContext();

    void setZoom(float zoom);

    void hideLoading();

    void clearCanvas();
}
