/*
 * Runnable that marks one given area as filled on the finish dialog's zoom view, posted with
 * growing delays to replay coloring.
 */
package app.ui.dialog;

import com.rennonix.paintist.main.model.Area;

public class AreaFillTask implements Runnable {
    public final FinishDialogFragment fragment;
    public final Area area;

    public AreaFillTask(FinishDialogFragment fragment, Area area) {
        this.fragment = fragment;
        this.area = area;
    }

    @Override
    public void run() {
        fragment.zoomImageView.markAreaFilled(area);
    }
}
