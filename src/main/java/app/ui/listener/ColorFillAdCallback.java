/*
 * Ad callback for the coloring screen that forwards a shown ad to AdCallbacks and logs an error
 * through the activity's logger when showing fails.
 */
package app.ui.listener;

import ad.ilrd.AdCallbacks;
import ad.ilrd.AdManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillAdCallback implements AdManager.AdCallback {

    public ColorFillAdCallback(ColorFillActivity activity) {
    }

    @Override
    public void onAdShowed() {
        AdCallbacks.onAdShowed(this);
    }

    @Override
    public void onAdFailedToShow() {
        ColorFillActivity.logger3.error("==> onAdFailedToShow", null);
    }
}
