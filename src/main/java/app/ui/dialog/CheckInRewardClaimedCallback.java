package app.ui.dialog;

/**
 * Runs when the check-in reward dialog is claimed: the task the check-in dialog was handed by
 * whoever opened it (the daily pop page) runs once.
 */
public final class CheckInRewardClaimedCallback implements Runnable {
    public final DailyCheckInDialog dialog;

    public CheckInRewardClaimedCallback(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Runnable task = dialog.pendingTask;
        dialog.pendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
