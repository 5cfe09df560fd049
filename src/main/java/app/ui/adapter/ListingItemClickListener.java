/*
 * Forwards a tap on a challenge row to the ChallengeAdapter's listener, passing the view, the
 * tapped ChallengeItem and its position.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListingItemClickListener implements View.OnClickListener {
    public final ChallengeAdapter owner;
    public final ChallengeAdapter.ListingViewHolder holder;

    @Override
    public final void onClick(View v) {
        ChallengeAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;

        if (owner.items == null) {
            return;
        }

        // The position is read at tap time and checked against the list, since it is -1 while the
        // row has no position and the list may have changed since binding.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= owner.items.size()) {
            return;
        }

        ChallengeAdapter.ChallengeItem item = owner.items.get(position);
        if (item != null) {
            owner.listener.onItemClick(v, item, position);
        }
    }

    public ListingItemClickListener(ChallengeAdapter owner, ChallengeAdapter.ListingViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }
}
