/*
 * Store product entry that, like StoreSkuItem, passes its product id and external price to SkuInfo
 * and reports type 1.
 */
package app.ui.listener;

import app.billing.model.SkuInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

public class StoreSkuItemAlt extends SkuInfo {

    public StoreSkuItemAlt(StoreActivity activity, String productId, double externalPrice) {
        super(productId, externalPrice);
    }

    @Override
    public int getType() {
        return 1;
    }

}
