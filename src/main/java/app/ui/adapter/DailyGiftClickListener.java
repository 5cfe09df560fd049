package app.ui.adapter;

import android.view.View;

import app.analytics2.AnalyticsManager;

/**
 * The open label of the daily gift row: the cover of the row's picture draws back (the diffuse
 * view's contract animation), and DiffuseCallback claims the gift when it has finished.
 */
public final class DailyGiftClickListener implements View.OnClickListener {
    public final ExploreDailyAdapter owner;
    public final ExploreDailyAdapter.DailyGiftViewHolder holder;

    public DailyGiftClickListener(ExploreDailyAdapter owner, ExploreDailyAdapter.DailyGiftViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (owner.items == null) {
            return;
        }
        // The row is looked up at click time; a recycled holder no longer showing the gift is ignored.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= owner.items.size()
                || !(owner.items.get(position) instanceof ExploreDailyAdapter.DailyGiftItem)) {
            return;
        }
        AnalyticsManager.getInstance().trackEvent("click_daily_gift", null);
        holder.diffuseView.startContractAnimation();
    }
}
