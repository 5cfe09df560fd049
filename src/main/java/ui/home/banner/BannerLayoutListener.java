/*
 * Runs once on the pager's first global layout. It unregisters itself, then scrolls the helper's
 * pager to the stored currentPosition, so a position set before layout is applied once sizes are
 * known.
 */
package ui.home.banner;

import android.view.ViewTreeObserver;

import com.rennonix.paintist.main.ui.view.convenientbanner.CBLoopViewPager;

public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BannerPagerHelper bannerHelper;

    public BannerLayoutListener(BannerPagerHelper bannerHelper) {
        this.bannerHelper = bannerHelper;
    }

    @Override
    public void onGlobalLayout() {
        CBLoopViewPager viewPager = bannerHelper.viewPager;
        // Removing the listener first keeps later layouts from scrolling back to the stored
        // position again.
        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        bannerHelper.scrollToPosition(bannerHelper.currentPosition);
    }
}
