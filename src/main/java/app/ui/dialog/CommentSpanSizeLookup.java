/*
 * Grid span lookup that gives items of view type 1 a single span and everything else two spans,
 * including positions outside the list.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapter.RecommendAdapter;

import java.util.List;

public class CommentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List items;


    public CommentSpanSizeLookup(FinishArtShowDialogFragment fragment, List arrayList) {
        items = arrayList;
    }

    @Override
    public int getSpanSize(int position) {
        // Every in-range item must be a RecommendItem, or the cast throws.
        if (position >= 0 && position < items.size() &&
                ((RecommendAdapter.RecommendItem) items.get(position)).getViewType() == 1) {
            return 1;
        }
        return 2;
    }
}
