/*
 * Keeps a looping banner pager inside the middle of its three data copies and keeps the indicators
 * in step with it. When scrolling changes state, the snapped position is read from
 * BannerPagerHelper. If it has drifted into the first or last copy, the pager jumps by one data
 * length to the matching page of the middle copy. The indicator chain then marks the page as
 * position modulo the data count. Scroll offsets and state changes are forwarded to the third link
 * of the indicator chain.
 */
package ui.home.banner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.banner.BannerInfo;
import com.rennonix.paintist.main.ui.view.convenientbanner.CBLoopViewPager;

import java.util.List;
import java.util.Objects;

public class BannerLoopScrollListener extends RecyclerView.OnScrollListener {

    public final BannerPagerHelper bannerHelper;
    public final CBLoopViewPager viewPager;

    public BannerLoopScrollListener(BannerPagerHelper viewPagerHelper, CBLoopViewPager viewPager) {
        this.bannerHelper = viewPagerHelper;
        this.viewPager = viewPager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Reads the page snapped to by the PagerSnapHelper, or 0 when none is found.
        int curPosition = bannerHelper.getCurrentPosition();

        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        List<BannerInfo> bannerList = adapter.banners;
        int dataCount;
        if (bannerList != null) {
            dataCount = bannerList.size();
        } else {
            dataCount = 0;
        }
        // Keep the position inside the middle copy of the looped data
        if (adapter.loopEnabled) {
            // With 4 banners (12 positions), a snap at 2 jumps to 6 and a snap at 9 jumps to 5.
            // Positions 4–7 stay as they are, so the user never reaches either end.
            if (curPosition < dataCount) {
                curPosition = curPosition + dataCount;
                bannerHelper.scrollToPositionSafely(curPosition);
            } else if (curPosition >= (dataCount * 2)) {
                curPosition = curPosition - dataCount;
                bannerHelper.scrollToPositionSafely(curPosition);
            }

        }

        if (bannerHelper.indicatorListener != null) {
            BannerScrollCallback cursor = bannerHelper.indicatorListener;
            // Raw state changes go only to the third indicator in the chain, and only when both
            // links before it exist.
            BannerScrollCallback next = ((BannerIndicator) cursor).next;
            if (next != null) {
                BannerScrollCallback nextOfNext = ((BannerIndicator) next).next;
                if (nextOfNext != null) {
                    ((BannerIndicator) nextOfNext).dispatchScrollStateChanged(recyclerView, newState);
                }
            }
            // Guards the modulo against an empty list. The first indicator marks page 6 % 4 = 2 in
            // the example above.
            if (dataCount != 0) {
                ((BannerIndicator) bannerHelper.indicatorListener).onPageSelected(curPosition % dataCount);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        BannerScrollCallback listener = bannerHelper.indicatorListener;
        if (listener != null) {
            // Scroll offsets, like state changes, reach only the third link of the indicator
            // chain.
            BannerScrollCallback next = ((BannerIndicator) listener).next;
            if (next != null) {
                BannerScrollCallback nextOfNext = ((BannerIndicator) next).next;
                if (nextOfNext != null) {
                    ((BannerIndicator) nextOfNext).dispatchScrolled(recyclerView, dx, dy);
                }
            }
        }

        Objects.requireNonNull(bannerHelper);
    }


}
