/*
 * Retry click handler for the gallery list: it shows the loading bar at once, then after 500 ms
 * posts a RetryRunnable that reloads the current gallery type.
 */
package app.gallery.list;

import android.view.View;
import android.widget.ProgressBar;

public final class ProgressClickListener implements View.OnClickListener {
    public final GalleryListFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GalleryListFragment galleryListFragment = this.fragment;
        // Without a UI handler nothing happens at all, not even the loading bar.
        if (galleryListFragment.uiHandler != null) {
            ProgressBar progressBar = galleryListFragment.loadingBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            galleryListFragment.uiHandler.postDelayed(new RetryRunnable(galleryListFragment), 500L);
        }
    }

    public ProgressClickListener(GalleryListFragment galleryListFragment) {
        this.fragment = galleryListFragment;
    }
}
