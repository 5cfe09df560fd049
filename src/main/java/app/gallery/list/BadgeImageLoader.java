/*
 * Runnable that, when run, reads the banner's and banner container's layout params and the
 * banner's parent view from a GalleryFragment, then has Glide load the first banner's background
 * image as a bitmap into a BitmapAspectTarget built from those three values.
 */
package app.gallery.list;

import android.view.ViewGroup;

public final class BadgeImageLoader implements Runnable {
    public final GalleryFragment card;

    public BadgeImageLoader(GalleryFragment card) {
        this.card = card;
    }

    @Override
    public final void run() {
        GalleryFragment card = this.card;
        ViewGroup.LayoutParams bg_params = card.banner.getLayoutParams();
        ViewGroup.LayoutParams bg_container_params = card.bannerContainer.getLayoutParams();
        ViewGroup group = (ViewGroup) card.banner.getParent();
        // No image load starts when banners is null, and only the entry at index 0 is used.
        if (card.banners != null) {
            com.bumptech.glide.Glide.with(card.getContext()).asBitmap().load(card.banners.get(0).getImageBgUrl()).into(new BitmapAspectTarget(card, bg_params, group, bg_container_params));
        }
    }
}
