/*
 * Bridges a daily-gift DiffuseView animation back to ExploreDailyAdapter. When the animation
 * starts, it turns on foreground drawing. When the animation ends, it checks that the holder still
 * shows a DailyGiftItem, hides the open label, stores the current time as the daily gift time, and
 * hands control back to the adapter's setDiffuseClick.
 */
package app.ui.adapter;

import android.view.View;

import com.rennonix.paintist.main.ui.view.DiffuseView;

import app.prefs.AppPrefs;

public class DiffuseCallback implements DiffuseView.OnAnimationStartListener {

    public final ExploreDailyAdapter owner;

    public final ExploreDailyAdapter.DailyGiftViewHolder holder;

    public DiffuseCallback(ExploreDailyAdapter owner, ExploreDailyAdapter.DailyGiftViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart2() {
        holder.diffuseView.setNeedDrawForeground(true);
    }

    @Override
    public void onAnimationEnd2() {
        // Return early when the adapter has no context or no list, since the pref write and the
        // item lookup both need them.
        if (owner.context == null || owner.items == null) {
            return;
        }
        int adapterPosition = holder.getAdapterPosition();
        // A recycled or removed holder reports -1 or a stale index, and either would make
        // items.get fail or hit the wrong row.
        if (adapterPosition < 0 || adapterPosition >= owner.items.size()) {
            return;
        }
        ExploreDailyAdapter.ExploreItem item = owner.items.get(adapterPosition);
        if (!(item instanceof ExploreDailyAdapter.DailyGiftItem)) {
            return;
        }
        holder.openText.animate().scaleX(0).scaleY(0).setDuration(300).start();
        holder.openText.setVisibility(View.GONE);
        AppPrefs.setDailyGiftTime(owner.context, System.currentTimeMillis());
        owner.setDiffuseClick(holder.diffuseView, true, null);
    }

}
