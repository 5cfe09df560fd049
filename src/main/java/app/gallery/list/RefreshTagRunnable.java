/*
 * Runnable that restarts the gallery load task, using the fragment's gallery type as read at run
 * time and the stored refresh flag.
 */
package app.gallery.list;

public final class RefreshTagRunnable implements Runnable {

    public final GalleryListFragment fragment;
    public final boolean refresh;

    @Override
    public final void run() {
        this.fragment.startLoadTask(this.fragment.galleryType, this.refresh);
    }

    public RefreshTagRunnable(GalleryListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }
}
