/*
 * Handles a click on the bucket-mode exit control of a ColorFillActivity. It records a
 * "click_bucket_exit" analytics event and then asks the activity to hide its bucket mask.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillExitClickListener implements View.OnClickListener {
    private final ColorFillActivity activity;

    public ColorFillExitClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().trackEvent("click_bucket_exit", null);
        activity.hideBucketMask();
    }
}
