package lib.common.base;

import java.util.TimerTask;

/**
 * One run of the periodic checks. It runs on the Timer's thread, counts the run and hands the
 * checks to the main thread.
 */
public class ScheduledCheckTask extends TimerTask {
    public final PeriodicTaskScheduler scheduler;

    public ScheduledCheckTask(PeriodicTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        final int runCount;
        synchronized (scheduler) {
            runCount = ++scheduler.runCount;
        }
        PeriodicTaskScheduler.logger.debug("Periodic check, run: " + runCount);
        scheduler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PeriodicTaskScheduler.PeriodicCheck check : scheduler.checks) {
                    check.onPeriodicCheck(runCount);
                }
            }
        });
    }
}
