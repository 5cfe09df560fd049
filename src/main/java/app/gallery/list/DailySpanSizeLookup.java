/*
 * Grid span lookup for the daily list, so that an item of adapter view type 1 fills a whole row
 * and any other item takes one span.
 */
package app.gallery.list;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;

public class DailySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DailyFragment fragment;
    public final GridLayoutManager layoutManager;

    public DailySpanSizeLookup(DailyFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        final int type = this.fragment.dailyAdapter.getItemViewType(position);
        return type == 1 ? this.layoutManager.getSpanCount() : 1;
    }
}
