/*
 * Store listener for the mine grid adapter; it holds a reference to its owning MineListFragment.
 */
package app.gallery.list;

import app.ui.adapter.StoreGridAdapter;

public class MineAdapterFirstListener implements StoreGridAdapter.StoreListener {
    public final MineListFragment owner;

    public MineAdapterFirstListener(MineListFragment owner) {
        this.owner = owner;
    }
}
