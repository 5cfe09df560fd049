/*
 * Upgrade button handler that starts a purchase of the selected item through the activity's
 * presenter, then logs an IAP_Begin event tagged with the purchase scene.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;
import app.util.MessageHelper;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

public final class UpgradeClickListener implements View.OnClickListener {
    public final ProLicenseUpgradeActivity activity;

    public UpgradeClickListener(ProLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no item selected, the click does nothing: no purchase and no event.
        if (activity.selectedItem != null) {
            activity.getPresenter().startPurchase(activity.selectedItem, activity.getPurchaseScene());
            AnalyticsManager.getInstance().trackEvent(MessageHelper.newStringBuilder("IAP_Begin").append(activity.getPurchaseScene()).toString(), null);
        }
    }
}
