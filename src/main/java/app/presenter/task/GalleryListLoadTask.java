/*
 * Runnable that hands a stored list to EventView.showEvents on whichever thread runs it.
 */
package app.presenter.task;

import app.common.Logger2;
import app.ui.view.EventView;

import com.rennonix.paintist.main.ui.presenter.EventPresenter;

import java.util.List;

public final class GalleryListLoadTask implements Runnable {
    public final EventView view;
    public final List list;

    public GalleryListLoadTask(EventView view, List list) {
        this.view = view;
        this.list = list;
    }

    @Override
    public final void run() {
        EventView view = this.view;
        List list = this.list;

        Logger2 logger = EventPresenter.logger;

        // The view is not null-checked here, unlike the gallery tasks.
        view.showEvents(list);
    }
}
