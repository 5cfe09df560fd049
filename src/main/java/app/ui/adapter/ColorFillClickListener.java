/*
 * Turns a click on a gallery color fill row into an onItemClick call carrying the index in the
 * adapter's item list and that item's fill info.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ColorFillInfo;

/**
 * Item view click listener for a color fill item.
 */
public final class ColorFillClickListener implements View.OnClickListener {

    public final GalleryAdapter.ColorFillViewHolder mHolder;

    public ColorFillClickListener(GalleryAdapter.ColorFillViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        GalleryAdapter.ColorFillViewHolder holder = mHolder;
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            GalleryAdapter outer = holder.outer;
            if (outer.hasHeader) {
                // With a header the list index is one less than the adapter position: adapter
                // position 3 maps to items index 2, and the header itself maps to -1, which the
                // later check rejects.
                adapterPosition--;
            }
            if (outer.items != null && adapterPosition < outer.items.size()) {
                GalleryAdapter.Item item = outer.items.get(adapterPosition);
                // Only type 1 entries that are ColorItem instances with non-null info reach the
                // listener.
                if (item != null && item.getType() == 1 && item instanceof GalleryAdapter.ColorItem) {
                    ColorFillInfo info = ((GalleryAdapter.ColorItem) item).info;
                    if (info != null && outer.clickListener != null && adapterPosition >= 0) {
                        outer.clickListener.onItemClick(outer, adapterPosition, info);
                    }
                }
            }
        }
    }
}
