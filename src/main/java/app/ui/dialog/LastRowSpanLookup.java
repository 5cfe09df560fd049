/*
 * Span lookup that gives the last item three spans and every other item one; an empty list matches
 * no position, so all spans are one.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

public class LastRowSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final List items;

    public LastRowSpanLookup(DailyCheckInDialog dialog, List items) {
        this.items = items;
    }

    @Override
    public int getSpanSize(int position) {
        int size = 1;
        if (position == items.size() - 1) {
            size = 3;
        }
        return size;
    }
}
