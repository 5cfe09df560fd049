/*
 * Ad listener for the mine grid adapter; it holds a reference to its owning MineListFragment.
 */
package app.gallery.list;

import app.ui.adapter.StoreGridAdapter;

public class MineAdapterSecondListener implements StoreGridAdapter.AdListener {
    public final MineListFragment owner;

    public MineAdapterSecondListener(MineListFragment owner) {
        this.owner = owner;
    }
}
