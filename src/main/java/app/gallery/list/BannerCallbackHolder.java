/*
 * Holds the gallery fragment; showBanners passes it to the BannerAdapter.
 */
package app.gallery.list;

public final class BannerCallbackHolder {
    public final GalleryFragment fragment;

    public BannerCallbackHolder(GalleryFragment fragment) {
        this.fragment = fragment;
    }
}
