/*
 * Reacts to a daily gift cell's diffuse animation. When the animation starts, foreground drawing
 * is turned on. When it ends, the open label is shown and scaled and diffuse clicks are turned
 * off, but only if the holder still maps to a gift item in the adapter's list.
 */
package app.ui.adapter;

import android.view.View;

import com.rennonix.paintist.main.ui.view.DiffuseView;

public class ExploreAnimationListener implements DiffuseView.OnAnimationResetListener {

    public final ExploreDailyAdapter owner;
    public final ExploreDailyAdapter.DailyGiftViewHolder holder;

    public ExploreAnimationListener(ExploreDailyAdapter owner, ExploreDailyAdapter.DailyGiftViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart3() {
        holder.diffuseView.setNeedDrawForeground(true);
    }

    @Override
    public void onAnimationEnd3() {
        if (owner.items != null) {
            int position = holder.getAdapterPosition();
            // getAdapterPosition returns -1 when the holder is not bound to a row, and the list
            // may have shrunk meanwhile, so both bounds are checked before the lookup.
            if (position >= 0 && position < owner.items.size()) {
                ExploreDailyAdapter.ExploreItem exploreItem = owner.items.get(position);
                if (exploreItem instanceof ExploreDailyAdapter.DailyGiftItem) {
                    holder.openText.setVisibility(View.VISIBLE);
                    holder.openText.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
                    // disable diffuse click
                    owner.setDiffuseClick(holder.diffuseView, false, null);
                }
            }
        }
    }
}
