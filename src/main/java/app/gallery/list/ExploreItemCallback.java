package app.gallery.list;

import app.ui.adapter.ExploreAdapter2;

/**
 * Holds the explore fragment that adapter item callbacks act on.
 */
public class ExploreItemCallback implements ExploreAdapter2.ExploreListener {
    
    public final ExploreFragment owner;
    public ExploreItemCallback(ExploreFragment ExploreFragment) {
        this.owner = ExploreFragment;
    }
}
