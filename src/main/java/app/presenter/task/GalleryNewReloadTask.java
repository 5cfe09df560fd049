/*
 * Runnable posted by TagContentResponseCallback on the main handler when writing the feeds cache
 * file fails; it shows the no-network state.
 */
package app.presenter.task;

import app.common.Logger2;
import app.ui.view.ArtworkListView;

import com.rennonix.paintist.main.ui.presenter.GalleryNewPresenter;

public final class GalleryNewReloadTask implements Runnable {
    public final ArtworkListView view;

    public GalleryNewReloadTask(ArtworkListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ArtworkListView view = this.view;

        Logger2 logger = GalleryNewPresenter.logger;

        // A null view makes the task do nothing.
        if (view != null) {
            view.showNoNetwork();
        }
    }
}
