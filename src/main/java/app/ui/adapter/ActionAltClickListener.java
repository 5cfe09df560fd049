/*
 * Forwards a click on an explore-daily row to the owning adapter's handleAction, passing the row's
 * holder and the code 0.
 */
package app.ui.adapter;

import android.view.View;

public final class ActionAltClickListener implements View.OnClickListener {
    
    public final ExploreDailyAdapter owner;
    public final ExploreDailyAdapter.NormalItemViewHolder item;
    
    public ActionAltClickListener(ExploreDailyAdapter owner, ExploreDailyAdapter.NormalItemViewHolder item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick(View it) {
        // Passes 0 where ActionClickListener passes 1, so handleAction can tell which of the two
        // listeners fired.
        owner.handleAction(item, 0);
    }
}
