/*
 * Posted by TagContentResponseCallback when reading the response body fails; shows the no-network
 * state on a non-null view.
 */
package app.presenter.task;

import app.ui.view.ArtworkListView;

public final class GalleryReloadTask implements Runnable {
    public final ArtworkListView view;

    public GalleryReloadTask(ArtworkListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ArtworkListView view = this.view;

        if (view != null) {
            view.showNoNetwork();
        }
    }
}
