/*
 * Has no methods; BannerAdapter only tests its listener against null and casts it to
 * GalleryFragment.
 */
package ui.home.banner;

public interface BannerClickListener {
}
