/*
 * Updates a row of page-indicator dots and can pass each event on to a next indicator in a chain.
 * Every forward casts the next link to BannerIndicator.
 */
package ui.home.banner;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BannerIndicator implements BannerScrollCallback {
    /**
     * The next link in the chain; each dispatch method passes its call to it when it is set.
     */
    public BannerScrollCallback next;
    public ArrayList<ImageView> indicators;
    public int[] drawables;

    public BannerIndicator(ArrayList<ImageView> indicators, int[] drawables) {
        this.indicators = indicators;
        this.drawables = drawables;
    }

    // drawables[1] marks the selected page, drawables[0] all others
    public void onPageSelected(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            // The selected dot is set again on every pass. The position must be below
            // indicators.size(), and drawables needs at least two entries.
            indicators.get(position).setImageResource(drawables[1]);
            if (!(position == i)) {
                indicators.get(i).setImageResource(drawables[0]);
            }
        }
        if (next != null) {
            ((BannerIndicator) next).onPageSelected(position);
        }
    }

    /**
     * Does nothing itself and only forwards the scroll state along the chain.
     */
    public void dispatchScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (next != null) {
            ((BannerIndicator) next).dispatchScrollStateChanged(recyclerView, newState);
        }
    }

    public void dispatchScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (next != null) {
            ((BannerIndicator) next).dispatchScrolled(recyclerView, dx, dy);
        }
    }


}
