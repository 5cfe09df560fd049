/*
 * Ties the explore fragment to the explore adapter's listener interface and adds no behaviour
 * itself.
 */
package app.gallery.list;

import app.ui.adapter.ExploreAdapter;

public class ExploreListenerHolder implements ExploreAdapter.ExploreListener {

    public final ExploreFragment fragment;

    public ExploreListenerHolder(ExploreFragment fragment) {
        this.fragment = fragment;
    }
}
