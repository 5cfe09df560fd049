package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ColorFillInfo;

/**
 * Item view click listener for a color fill item.
 */
public final class ColorFillClickListener implements View.OnClickListener {

    public final ColorFillAdapter.ColorFillViewHolder mHolder;

    public ColorFillClickListener(ColorFillAdapter.ColorFillViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        ColorFillAdapter.ColorFillViewHolder holder = mHolder;
        int adapterPosition = holder.getAdapterPosition();
        // NO_POSITION means the holder is no longer tied to an item, so the click is ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            ColorFillAdapter outer = holder.outer;
            if (outer.hasHeader) {
                // With a header at adapter position 0, item indices are one less than adapter
                // positions; a position mapped to -1 is dropped by the check below.
                adapterPosition--;
            }
            if (outer.items != null && adapterPosition < outer.items.size()) {
                ColorFillAdapter.Item item = outer.items.get(adapterPosition);
                if (item != null && item.getType() == 1 && item instanceof ColorFillAdapter.ColorFillItem) {
                    ColorFillInfo info = ((ColorFillAdapter.ColorFillItem) item).info;
                    if (info != null && outer.listener != null && adapterPosition >= 0) {
                        // The listener receives the index into items, not the adapter position.
                        outer.listener.onColorFillClick(outer, adapterPosition, info);
                    }
                }
            }
        }
    }
}
