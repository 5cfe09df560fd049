/*
 * Forwards a palette selection from the colour-fill adapter straight to the activity's own
 * onColorSelected handler, with no filtering or extra work.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.ui.adapter.ColorFillAdapter;

public final class ColorFillIndexSelectListener implements ColorFillAdapter.ColorSelectListener {
    public final ColorFillActivity activity;

    public ColorFillIndexSelectListener(final ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final void onColorSelected(final ColorFillIndex colorFillIndex) {
        this.activity.onColorSelected(colorFillIndex);
    }
}
