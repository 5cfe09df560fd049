/*
 * Handles a tap on a level row. The adapter's listener must be a ChallengeDetailCallback, and its
 * activity's pictureList is smoothly scrolled to the tapped row's position.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ChallengeDetailCallback;

public final class ScrollToItemClickListener
implements View.OnClickListener {
    public final LevelAdapter owner;
    public final LevelAdapter.LevelViewHolder holder;

    @Override
    public final void onClick(View v) {
        LevelAdapter owner = this.owner;
        RecyclerView.ViewHolder vh = this.holder;

        if (owner.items == null) {
            return;
        }
        // The tap is ignored when the row has no position (-1), the index is past the list, the
        // item is null, or the picture list is not set.
        int pos = vh.getAdapterPosition();
        if (pos < 0 || pos >= owner.items.size()) {
            return;
        }
        if ((LevelAdapter.LevelItem) owner.items.get(pos) == null) {
            return;
        }
        RecyclerView activityRv = ((ChallengeDetailCallback) owner.listener).activity.pictureList;
        if (activityRv == null) {
            return;
        }
        activityRv.smoothScrollToPosition(pos);
    }

    public ScrollToItemClickListener(LevelAdapter owner, LevelAdapter.LevelViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
