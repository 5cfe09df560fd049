/*
 * Ties the event fragment to the event adapter's click listener interface and adds no behaviour
 * itself.
 */
package app.gallery.list;

import app.ui.adapter.EventAdapter;

public final class ExploreCallback implements EventAdapter.OnEventClickListener {

    public final EventFragment owner;

    public ExploreCallback(EventFragment eventFragment) {
        this.owner = eventFragment;
    }
}
