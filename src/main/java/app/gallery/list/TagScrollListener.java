/*
 * Scroll listener for the gallery list that updates the parent's badge and sends a follow-up
 * message once scrolling settles.
 */
package app.gallery.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class TagScrollListener extends RecyclerView.OnScrollListener {

    public final GalleryListFragment fragment;

    public TagScrollListener(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        Fragment parent = this.fragment.getParentFragment();
        // The badge is shown only for scroll events with no vertical movement, and only when the
        // parent is a GalleryFragment.
        if (parent instanceof GalleryFragment) {
            ((GalleryFragment) parent).setBadgeVisible(dy == 0);
        }
        if (this.fragment.messageHandler == null) {
            this.fragment.messageHandler = new GalleryListFragment.WeakFragmentHandler(this.fragment);
        } else {
            // Because the pending message is removed before being sent again, message 1 fires
            // once, 500 ms after the last scroll event.
            this.fragment.messageHandler.removeMessages(1);
        }
        this.fragment.messageHandler.sendEmptyMessageDelayed(1, 500L);
    }
}
