/*
 * Store product entry that passes its product id and external price to SkuInfo and reports type 1.
 */
package app.ui.listener;

import app.billing.model.SkuInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

public class StoreSkuItem extends SkuInfo {

    public StoreSkuItem(StoreActivity activity, String productId, double externalPrice) {
        super(productId, externalPrice);
    }

    @Override
    public int getType() {
        return 1;
    }

}
