package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item view click listener for the header view holder.
 */
public final class HolderClickListener implements View.OnClickListener {

    public final ColorFillAdapter.HeaderViewHolder mHolder;

    public HolderClickListener(ColorFillAdapter.HeaderViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        ColorFillAdapter.HeaderViewHolder holder = mHolder;
        // Clicks on a holder with no adapter position are ignored; otherwise the listener is told
        // the header was clicked, with no item data.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ColorFillAdapter outer = holder.outer;
            if (outer.listener != null) {
                outer.listener.onHeaderClick(outer);
            }
        }
    }
}
