/*
 * Holds no state; BannerAdapter creates one and only checks that it is non-null.
 */
package ui.home.banner;

public class BannerMarker {
}
