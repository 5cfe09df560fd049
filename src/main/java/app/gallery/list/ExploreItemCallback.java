/*
 * Implements ExploreDailyAdapter's listener for ExploreFragment and keeps a reference to that
 * fragment.
 */
package app.gallery.list;

import app.ui.adapter.ExploreDailyAdapter;

public class ExploreItemCallback implements ExploreDailyAdapter.ExploreListener {
    
    public final ExploreFragment owner;
    public ExploreItemCallback(ExploreFragment ExploreFragment) {
        this.owner = ExploreFragment;
    }
}
