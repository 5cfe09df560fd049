/*
 * Handles a tap on a props purchase row in the store. It resolves the tapped item through the
 * holder's current adapter position. Items without a discount record the props as the activity's
 * pending goods, log an event and start a video. Discounted items log a pay click and hand the
 * discount info, list, position and a PropsExchangeListener to the activity's purchase flow.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.ui.listener.PropsExchangeListener;
import app.ui.listener.StoreAdapterHolder;

import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;
import com.rennonix.paintist.main.model.SalePropsInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

public final class PropsClickListener
        implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final StoreAdapter.PropsPurchaseHolder holder;

    @Override
    public final void onClick(View view) {
        StoreAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;

        // A position of -1 (no position) or one past the end of a shrunk list skips the click.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            StoreAdapter.StoreItem item = adapter.items.get(position);
            if (item instanceof StoreAdapter.PropsPurchaseItem) {
                StoreAdapter.PropsPurchaseItem purchaseItem = (StoreAdapter.PropsPurchaseItem) item;
                StoreActivity activity = ((StoreAdapterHolder) adapter.listener).activity;
                RecyclerView recyclerView = ((StoreAdapterHolder) adapter.listener).recyclerView;

                SalePropsInfo info = purchaseItem.propsInfo;

                // The pending goods are set on the activity before the video starts, so it holds
                // the props id and count while the video runs.
                if(!purchaseItem.hasDiscount){
                    activity.pendingGoods = new GoodsInfo();
                    activity.pendingGoods.setId(info.getProps_id());
                    activity.pendingGoods.setCount(info.getProps_count());
                    // Only the props id "tip" maps to "store_tip"; every other id maps to
                    // "paint_bucket". The same name is used for the analytics event and the video
                    // request.
                    String eventName= "tip".equals(info.getProps_id())
                            ? "store_tip"
                            : "paint_bucket" ;
                    AnalyticsManager.getInstance().trackEvent(eventName,null);
                    activity.watchVideo(eventName);
                }else{
                    // The event carries the product id, while the purchase itself uses the
                    // discount info.
                    AnalyticsManager.getInstance()
                            .trackEvent("click_pay_prop",
                                    AnalyticsManager.EventParams
                                            .commonParams(info.getProduct_id()));
                    // The position and list are passed along with the listener, which keeps the
                    // activity and props info for the later callback.
                    activity.startPurchase(
                            purchaseItem.discountInfo,
                            recyclerView,
                            position,
                            new PropsExchangeListener(activity,info)
                    );

                }
            }
        }
    }

    public PropsClickListener(StoreAdapter adapter,
                              StoreAdapter.PropsPurchaseHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


}
