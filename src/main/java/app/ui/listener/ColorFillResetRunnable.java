/*
 * Resets colour filling to the first palette entry. It selects position 0 in the adapter, makes
 * the first colour index current, and redraws the zoom view with that colour's areas as hint
 * seeds.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public final class ColorFillResetRunnable implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillResetRunnable(final ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final void run() {
        final ColorFillActivity activity = this.activity;
        activity.paletteAdapter.selectedPosition = 0;
        activity.paletteAdapter.notifyDataSetChanged();
        // The colour index list must not be empty, or get(0) throws. The cast is needed because
        // the list element type is not ColorFillIndex here.
        activity.currentIndex = (ColorFillIndex) activity.fillData.getColorIndexItemList().get(0);
        final ZoomImageView zoomImageView = activity.zoomImageView;
        zoomImageView.hintSeeds = activity.currentIndex.getAreaList();
        // invalidate is needed because assigning hintSeeds alone does not trigger a redraw.
        zoomImageView.invalidate();
    }
}
