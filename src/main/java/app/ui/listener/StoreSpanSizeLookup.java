package app.ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapter.StoreAdapter;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

import java.util.List;

/**
 * Sets how many grid columns each store item takes, based on its view type.
 */
public class StoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    
    public final List items;
    
    public StoreSpanSizeLookup(StoreActivity activity, List items) {
        this.items = items;
    }
    
    @Override
    public int getSpanSize(int position) {
        StoreAdapter.StoreItem item = (StoreAdapter.StoreItem) items.get(position);
        // View types 4 and 3 take 2 spans; every other type takes 6, so in a six-span grid those
        // items sit three to a row and the rest fill a whole row.
        if (item.getViewType() == 4 || item.getViewType() == 3) {
            return 2;
        }
        
        return 6;
    }
}
