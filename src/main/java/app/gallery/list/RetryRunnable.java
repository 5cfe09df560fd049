/*
 * Runnable that reloads gallery data for the fragment's current gallery type with the reload flag
 * set to true.
 */
package app.gallery.list;

public final class RetryRunnable implements Runnable {

    public final GalleryListFragment fragment;

    @Override
    public final void run() {
        this.fragment.loadData(this.fragment.galleryType, true);
    }

    public RetryRunnable(GalleryListFragment fragment) {
        this.fragment = fragment;
    }
}
