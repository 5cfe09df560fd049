/*
 * Runs on the main thread to report a failed tag refresh to the gallery, where it is only logged.
 */
package app.tags.v1;

import app.gallery.list.GalleryFragment;
import app.gallery.list.GalleryFragment.TagsListener;

import java.util.Objects;

public class TagsErrorRunnable implements Runnable {
    public final TagsController.TagsCallback callback;
    public final String message;

    public TagsErrorRunnable(TagsController tagsController, TagsController.TagsCallback tagsCallback, String message) {
        this.callback = tagsCallback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The cast throws ClassCastException if the callback is not a TagsListener.
        Objects.requireNonNull((TagsListener) this.callback);
        GalleryFragment.LOG.error("===> onError", null);
    }
}
