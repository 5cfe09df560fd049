/*
 * Purchase result listener for exchanging a sale props item in the store: an owned result adds the
 * props to the user's assets and commits them, and a cancelled result shows the received dialog.
 */
package app.ui.listener;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.SalePropsInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PropsExchangeListener implements StoreActivity.PurchaseResultListener {

    public final StoreActivity activity;
    public final SalePropsInfo props;

    public PropsExchangeListener(StoreActivity activity, SalePropsInfo props) {
        this.activity = activity;
        this.props = props;
    }

    @Override
    public void onOwned() {
        UserAssetsManager.getInstance().increasePropsCountWithCommit(activity, props.getProps_id(), props.getProps_count());
    }

    @Override
    public void onCancelled() {
        // The image depends on the props id: "tip" gets the tip picture and every other id gets
        // the paint bucket picture.
        activity.showSingleReceivedDialog(props.getProps_id(),
                "tip".equals(props.getProps_id()) ? R.drawable.pic_store_exchange_tip_middle : R.drawable.pic_store_exchange_paintbucket_middle,
                props.getProps_count(), false, null);
    }
}
