/*
 * When run, marks the tracker as backgrounded and calls onBackground with the given activity on
 * every listener. It first rechecks AppForegroundChecker and does nothing if the app is back in
 * the foreground.
 */
package app.lifecycle;

import android.app.Activity;

import app.file.AppForegroundChecker;

public final class ActivityBackgroundTask implements Runnable {

    public final ActiveActivityTracker tracker;
    public final Activity activity;

    @Override
    public final void run() {
        final ActiveActivityTracker mgr = tracker;
        final Activity activity = this.activity;

        // 在后台运行的任务，有可能过了一段时间，又切换到前台，这里要及时检查。
        if (AppForegroundChecker.isForeground()) {
            return;
        }

        ActiveActivityTracker.log.debug("onBackground. activity: " + activity);
        mgr.foreground = false;
        for (ActiveActivityTracker.ActivityStateListener listener : mgr.listeners) {
            listener.onBackground(activity);
        }
    }

    public ActivityBackgroundTask(ActiveActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

}
