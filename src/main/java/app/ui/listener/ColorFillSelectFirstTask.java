/*
 * Selects the first palette color on the coloring screen by moving the adapter's highlight to
 * position 0 and telling the activity that this color was chosen. Nothing happens when there is no
 * fill data or the color list is empty.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.ui.adapter.ColorFillAdapter;

import java.util.List;

public final class ColorFillSelectFirstTask
implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillSelectFirstTask(ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final void run() {
        ColorFillActivity colorFillActivity = this.activity;
        ColorFillData fillData = colorFillActivity.fillData;
        if (fillData != null) {
            List<ColorFillIndex> list = fillData.getColorIndexItemList();
            if (list != null && !list.isEmpty()) {
                ColorFillAdapter colorFillAdapter = colorFillActivity.paletteAdapter;
                // The old position is refreshed before it is overwritten, so its item redraws
                // without the highlight; position 0 is then redrawn with it.
                colorFillAdapter.notifyItemChanged(colorFillAdapter.selectedPosition);
                colorFillAdapter.selectedPosition = 0;
                colorFillAdapter.notifyItemChanged(0);
                colorFillActivity.onColorSelected(list.get(0));
            }
        }
    }
}
