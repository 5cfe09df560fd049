/*
 * Has no methods; callers cast instances to BannerIndicator to send page and scroll events.
 */
package ui.home.banner;

public interface BannerScrollCallback {
}
