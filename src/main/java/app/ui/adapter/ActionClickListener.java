package app.ui.adapter;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    
    public final ExploreAdapter2 owner;
    public final ExploreAdapter2.NormalItemViewHolder item;
    
    public ActionClickListener(ExploreAdapter2 owner, ExploreAdapter2.NormalItemViewHolder item) {
        this.owner = owner;
        this.item = item;
    }
    
    /**
     * Passes 1 to handleAction. ActionAltClickListener passes 0 for the same holder.
     */
    @Override
    public final void onClick(View it) {
        owner.handleAction(item, 1);
    }
}
