/*
 * Runnable that reports a failed download to the gallery list. It shows a toast with the
 * exception's message, or with the data_exception string when that message is null, and then
 * updates the state of the listener's outer fragment.
 */
package app.asset.loader;

import android.content.Context;

import app.files.CacheFiles;
import app.gallery.list.GalleryListFragment;
import app.prefs.UiUtils;

import java.io.File;
import java.io.IOException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class DownloadErrorNotifier implements Runnable {
    public final JigsawLoader.JigsawListener callback;
    public final IOException exception;
    public final Context context;

    public DownloadErrorNotifier(JigsawLoader.JigsawListener callback,
                                 IOException exception, Context context) {
        this.callback = callback;
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final void run() {
        String string = this.exception.getMessage() == null ?
                this.context.getString(R.string.data_exception) : this.exception.getMessage();
        // Assumes the callback is a GalleryListFragment.GroupListener; any other type throws
        // ClassCastException.
        GalleryListFragment.GroupListener listener = (GalleryListFragment.GroupListener) (this.callback);
        UiUtils.showToast(listener.context, string);
        File tagFile = CacheFiles.getTagFile(listener.context, listener.outer.galleryType);
        // Without a UI handler, only the toast happens. Message 1 is sent only when the tag file
        // for this gallery type is absent, and updateState(false) follows in both cases.
        if (listener.outer.uiHandler != null) {
            if (!tagFile.exists()) {
                listener.outer.uiHandler.sendEmptyMessage(1);
            }
            listener.outer.updateState(false);
        }
    }
}
