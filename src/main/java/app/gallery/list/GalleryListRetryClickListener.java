/*
 * Retry click handler for a gallery list. A tap reloads the fragment's current gallery type,
 * passing true to loadData.
 */
package app.gallery.list;

import android.view.View;

public class GalleryListRetryClickListener implements View.OnClickListener {

    public final GalleryListFragment fragment;

    public GalleryListRetryClickListener(GalleryListFragment fragmentParam) {
        this.fragment = fragmentParam;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadData(this.fragment.galleryType, true);
    }
}
