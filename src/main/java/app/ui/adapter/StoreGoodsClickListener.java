/*
 * Starts the purchase of the novice gift pack when its store row is tapped. The adapter's listener
 * must be a StoreAdapterHolder. Its activity's startPurchase gets the pack's discount info, the
 * store RecyclerView, the row position and a StorePackCallback holding the pack's goods.
 */
package app.ui.adapter;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.StoreAdapterHolder;
import app.ui.listener.StorePackCallback;

import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public final class StoreGoodsClickListener implements View.OnClickListener {
    public final StoreAdapter owner;
    public final StoreAdapter.NoviceGiftPackHolder holder;

    @Override
    public final void onClick(View v) {
        StoreAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;

        int position = holder.getAdapterPosition();
        if (position < 0 || position >= owner.items.size()) {
            return;
        }

        StoreAdapter.StoreItem item = (StoreAdapter.StoreItem) owner.items.get(position);
        // Any other kind of store item at this position is ignored.
        if (item instanceof StoreAdapter.NoviceGiftPackItem) {
            StoreAdapter.StoreListener listener = owner.listener;
            StoreAdapter.NoviceGiftPackItem packItem = (StoreAdapter.NoviceGiftPackItem) item;
            StoreAdapterHolder callback = (StoreAdapterHolder) listener;

            // Mode 0 is MODE_PRIVATE. A true purchased_novice_gift_pack flag in user_profile means
            // the pack was already bought, and the tap then does nothing.
            SharedPreferences prefs = callback.activity.getSharedPreferences("user_profile", 0);
            boolean purchased = false;
            if (prefs != null) {
                purchased = prefs.getBoolean("purchased_novice_gift_pack", false);
            }
            if (purchased) {
                return;
            }

            List<GoodsInfo> goods = packItem.packInfo.getPack_goods();
            // A null goods list becomes an empty one, so the callback always receives a list.
            if (goods == null) {
                goods = new ArrayList<>();
            }
            callback.activity.startPurchase(packItem.discountInfo, callback.recyclerView, position, new StorePackCallback(callback, goods));
        }
    }

    public StoreGoodsClickListener(StoreAdapter owner, StoreAdapter.NoviceGiftPackHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }
}
