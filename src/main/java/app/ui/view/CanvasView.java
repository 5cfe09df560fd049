/*
 * View contract for a canvas screen. It shows an SVG drawing with its bitmap, fill data, area list
 * and size, reports saving state and save completion, and supplies its Context.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import app.mvp.view.BaseView;

public interface CanvasView extends BaseView {

    /**
     * areas is a CopyOnWriteArrayList, so an implementation can iterate it while another thread
     * adds to it.
     */
    void showSvg(final SvgDrawableInfo info,
                 final BitmapDrawable bitmapDrawable,
                 final ColorFillData colorFillData,
                 final CopyOnWriteArrayList<Area> areas,
                 final int width,
                 final int height);

    void setSaving(boolean saving);

    void onSaveDone();

    Context getContext();
}
