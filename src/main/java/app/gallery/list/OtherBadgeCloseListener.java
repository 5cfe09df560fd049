/*
 * Closes the holiday badge: a click hides the fragment's otherBadgeContainer and marks it
 * selected; nothing happens while the container is unbound.
 */
package app.gallery.list;

import android.view.View;

public final class OtherBadgeCloseListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public OtherBadgeCloseListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        GalleryFragment fragment = this.fragment;
        View otherBadgeContainer = fragment.otherBadgeContainer;
        if (otherBadgeContainer != null) {
            otherBadgeContainer.setVisibility(View.GONE);
            fragment.otherBadgeContainer.setSelected(true);
        }
    }
}
