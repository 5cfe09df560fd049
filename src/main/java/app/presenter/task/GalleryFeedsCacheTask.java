/*
 * Runnable that starts a LoadPicsTask for "feeds" on the TaskExecutor and routes its results to
 * the presenter's feedCallback.
 */
package app.presenter.task;

import android.content.Context;

import app.common.TaskExecutor;
import app.gallery.list.GalleryListFragment;

import com.rennonix.paintist.main.ui.presenter.GalleryNewPresenter;

import java.util.Objects;

public final class GalleryFeedsCacheTask implements Runnable {
    public final GalleryNewPresenter presenter;
    public final Context context;

    public GalleryFeedsCacheTask(GalleryNewPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void run() {
        GalleryNewPresenter presenter = this.presenter;
        Context context = this.context;

        Objects.requireNonNull(presenter);

        // With a null context nothing is loaded, but a null presenter has already thrown above.
        if (context != null) {
            GalleryListFragment.LoadPicsTask loadTask = new GalleryListFragment.LoadPicsTask(context, "feeds", false);
            // The listener is set before execution so results reach feedCallback.
            loadTask.listener = presenter.feedCallback;
            TaskExecutor.execute(loadTask, new Void[0]);
        }
    }
}
