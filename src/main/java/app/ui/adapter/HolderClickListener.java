/*
 * Forwards a click on the gallery header to the adapter's listener as onBonusJoin, ignoring clicks
 * while the holder has no adapter position and when no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item view click listener for the header view holder.
 */
public final class HolderClickListener implements View.OnClickListener {

    public final GalleryAdapter.HeaderViewHolder mHolder;

    public HolderClickListener(GalleryAdapter.HeaderViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        GalleryAdapter.HeaderViewHolder holder = mHolder;
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            GalleryAdapter outer = holder.outer;
            if (outer.clickListener != null) {
                outer.clickListener.onBonusJoin(outer);
            }
        }
    }
}
