package app.ui.adapter;

import android.view.View;

public final class ActionAltClickListener implements View.OnClickListener {
    
    public final ExploreAdapter2 owner;
    public final ExploreAdapter2.NormalItemViewHolder item;
    
    public ActionAltClickListener(ExploreAdapter2 owner, ExploreAdapter2.NormalItemViewHolder item) {
        this.owner = owner;
        this.item = item;
    }
    
    /**
     * Passes 0 to handleAction. ActionClickListener passes 1 for the same holder.
     */
    @Override
    public final void onClick(View it) {
        owner.handleAction(item, 0);
    }
}
