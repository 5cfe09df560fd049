/*
 * Store adapter listener that keeps the store activity and its recycler view together, so
 * callbacks such as StorePackCallback can reach both the screen and the adapter.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

import app.ui.adapter.StoreAdapter;

public class StoreAdapterHolder implements StoreAdapter.StoreListener {
    public final StoreActivity activity;
    public final RecyclerView recyclerView;

    public StoreAdapterHolder(StoreActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }
}
