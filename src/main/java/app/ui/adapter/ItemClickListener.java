/*
 * Forwards a click on a greeting card row to the adapter's listener with the card bound at that
 * row. Clicks are skipped when the list is null, when the holder position is -1 or out of range,
 * or when the entry at that position is null.
 */
package app.ui.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final GreetingCardAdapter adapter;

    public final GreetingCardAdapter.GreetingCardViewHolder holder;

    public ItemClickListener(GreetingCardAdapter adapter, GreetingCardAdapter.GreetingCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.items == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        GreetingCardAdapter.GreetingCardItem item = adapter.items.get(position);
        if (item == null) {
            return;
        }
        adapter.listener.onItemClick(item);
    }

}
