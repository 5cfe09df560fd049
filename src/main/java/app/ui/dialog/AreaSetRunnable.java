/*
 * Defers one step: when run, it marks the stored area as filled on the presenter's image view.
 */
package app.ui.dialog;

import com.rennonix.paintist.main.model.Area;

public class AreaSetRunnable implements Runnable {
    public final UnfinishedFillDialog presenter;
    public final Area area;

    public AreaSetRunnable(UnfinishedFillDialog presenter, Area area) {
        this.presenter = presenter;
        this.area = area;
    }

    @Override
    public void run() {
        presenter.imageView.markAreaFilled(area);
    }
}
