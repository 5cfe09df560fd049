package app.ui.listener;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.RemindDialogActivity;

/**
 * Runnable that records that the floating reminder dialog was dismissed and then finishes its
 * activity.
 */
public class RemindDialogDismissTask implements Runnable {
    
    public final RemindDialogActivity activity;
    
    public RemindDialogDismissTask(RemindDialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        AnalyticsManager.getInstance().trackEvent("floating_activity_dismiss", null);
        activity.finish();
    }
}
