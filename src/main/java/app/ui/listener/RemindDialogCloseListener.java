/*
 * Closes the reminder dialog activity after recording a dismiss event in analytics.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;
import com.rennonix.paintist.main.ui.activity.RemindDialogActivity;

public class RemindDialogCloseListener implements View.OnClickListener {
    public final RemindDialogActivity activity;

    public RemindDialogCloseListener(RemindDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().trackEvent("floating_activity_dismiss", null);
        activity.finish();
    }
}
