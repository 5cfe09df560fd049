/*
 * Handles the "try" button in the reward-unlock dialog. It records an analytics event, flags that
 * an unlock was requested and shows a rewarded ad, then always dismisses the dialog.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class UnlockTryClickListener implements View.OnClickListener {
    public final ColorFillActivity.RewardUnlockDialogFragment dialog;

    public UnlockTryClickListener(ColorFillActivity.RewardUnlockDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ColorFillActivity activity = (ColorFillActivity) dialog.getActivity();
        // getActivity() returns null when the fragment is detached. In that case the ad and flag
        // are skipped, but the dialog is still dismissed.
        if (activity != null) {
            AnalyticsManager.getInstance().trackEvent("show_ads_unlock_try", null);
            // The flag is set before the ad is shown, so it is already true when the ad flow
            // starts.
            activity.unlockRequested = true;
            activity.showRewardedAd("unlock_try");
        }
        dialog.dismiss();
    }
}
