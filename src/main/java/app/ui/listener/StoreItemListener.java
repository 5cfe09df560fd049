/*
 * Confirmation listener for a store exchange that holds the store activity, the chosen exchange
 * info, the list view and its exchange item. It defines no methods of its own.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.StoreAdapter;

import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

public final class StoreItemListener implements StoreActivity.ExchangeConfirmDialog.ConfirmListener {

    public final StoreActivity activity;
    public final ExchangeInfo exchangeInfo;
    public final RecyclerView recyclerView;
    public final StoreAdapter.ExchangeItem adapter;

    public StoreItemListener(StoreActivity activity, ExchangeInfo exchangeInfo, RecyclerView recyclerView, StoreAdapter.ExchangeItem adapter) {
        this.activity = activity;
        this.exchangeInfo = exchangeInfo;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }
}
