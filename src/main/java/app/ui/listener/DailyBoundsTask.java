/*
 * Runnable that asks the finance manager's subscribe helper to grant the daily bounds for the held
 * main activity when the task runs.
 */
package app.ui.listener;

import com.rennonix.paintist.main.business.feature.finance.FinanceManager;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public final class DailyBoundsTask
implements Runnable {
    public final MainActivity activity;

    public DailyBoundsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        FinanceManager.getSubscribeHelper().receiveDailyBounds(mainActivity);
    }
}
