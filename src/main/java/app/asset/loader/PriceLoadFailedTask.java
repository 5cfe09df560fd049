/*
 * Runs after the pro price lookup fails. When a listener is present, it casts the listener to
 * ProPromotionActivity.PurchaseCallback, hides that activity's loading indicator, logs both steps
 * and shows the price-load-failed dialog under a fixed fragment tag. A null listener does nothing;
 * a listener of another type throws ClassCastException.
 */
package app.asset.loader;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import app.common.Logger2;

public final class PriceLoadFailedTask implements Runnable {
    public final ProLicenseController.PurchaseListener listener;

    public PriceLoadFailedTask(ProLicenseController.PurchaseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        ProLicenseController.PurchaseListener listener = this.listener;
        if(listener != null) {
            ProPromotionActivity.PurchaseCallback callback = (ProPromotionActivity.PurchaseCallback)listener;
            Logger2 logger = ProPromotionActivity.LOG;
            logger.info("endLoadingIabPriceInfo");
            ProPromotionActivity.setLoadingVisible(callback.activity, false);
            logger.info("showLoadIabProSkuFailedMessage");
            ProPromotionActivity.setLoadingVisible(callback.activity, false);
            new ProLicenseUpgradeActivity.GpPriceLoadFailedDialogFragment().showDialog(callback.activity, "GPPriceLaidFailedDialogFragment");
        }
    }
}
