/*
 * Pop-page callback that opens the Pro promotion page. It does so only when AppPrefs allows it,
 * the user is not Pro, and more time has passed since the last promotion than the remote interval.
 * show delegates to ProPromotionActivity.showPromotionIfNeeded.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.billing.BillingHelper;
import app.common.config.RemoteConfig;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

public class ProPromotionPopPage implements PopPageHelper.PopPageCallback {


    public ProPromotionPopPage(MainActivity activity) {
    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        boolean should = AppPrefs.shouldShowProPromotion(activity);
        // If the promotion is not allowed, the billing helper is not asked for Pro status.
        if (should && !BillingHelper.getCheckInHelper(activity).isProUser()) {
            // Milliseconds since the stored last promotion time. Last shown 25 hours ago gives
            // 90,000,000, which is over the 86,400,000 default, so it shows; 23 hours gives
            // 82,800,000, so it doesn't.
            long timeZone = System.currentTimeMillis() - AppPrefs.getLastProPromotionTime(activity);
            RemoteConfig instance = RemoteConfig.getInstance();
            // Default interval: one day in milliseconds
            return timeZone > instance.getLong(instance.getValue("app_ShowProPromotionPageInterval"), 86400000L);
        }
        return false;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        ProPromotionActivity.showPromotionIfNeeded(activity);
    }
}
