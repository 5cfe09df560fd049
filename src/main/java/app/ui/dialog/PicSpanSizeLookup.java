/*
 * Span sizes for the two-column jigsaw grid: the item at a position in the list given at
 * construction takes one column when its view type is 0 or it is null, and the whole row
 * otherwise.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import app.ui.adapter.JigsawPictureAdapter;

public class PicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List spanItems;

    public PicSpanSizeLookup(JigsawCompleteDialog dialog, List list) {
        spanItems = list;
    }

    @Override
    public int getSpanSize(int position) {
        JigsawPictureAdapter.JigsawItem item = (JigsawPictureAdapter.JigsawItem) spanItems.get(position);
        int type = item == null ? 0 : item.getViewType();
        return type == 0 ? 1 : 2;
    }
}
