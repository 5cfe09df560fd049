/*
 * Opens the reminder's target picture. It records an open event, starts the landing activity
 * through PushNotifier with the daily recall action and the stored url, and then closes the
 * dialog.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;
import app.asset.loader.PushNotifier;
import com.rennonix.paintist.main.ui.activity.RemindDialogActivity;

public class RemindDialogOpenListener implements View.OnClickListener {
    public final RemindDialogActivity activity;
    public final String url;

    public RemindDialogOpenListener(RemindDialogActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().trackEvent("floating_activity_open", null);
        RemindDialogActivity.LOG.debug("start Coloring Pic for relax ");
        new PushNotifier(activity).startLandingActivity("action_jump_daily_recall", null, "daily", url);
        activity.finish();
    }
}
