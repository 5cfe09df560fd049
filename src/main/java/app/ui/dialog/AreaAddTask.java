/*
 * Moves one area from the zoom view's unfilled collection into its filled collection, then
 * requests a redraw.
 */
package app.ui.dialog;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public final class AreaAddTask implements Runnable {
    public final FinishArtShowDialogFragment owner;
    public final Area area;

    public AreaAddTask(FinishArtShowDialogFragment _owner, Area _area) {
        owner = _owner;
        area = _area;
    }

    @Override
    public final void run() {
        ZoomImageView view = owner.artImage;
        Area area = this.area;
        view.filledAreas.add(area);
        view.areas.remove(area);
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        view.postInvalidate();
    }
}
