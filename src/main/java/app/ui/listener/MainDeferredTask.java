/*
 * Runnable wrapper that calls the main activity's runDeferredTask when run, so that work can be
 * posted to a handler or executor.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.MainActivity;

public final class MainDeferredTask implements Runnable {
    public final MainActivity activity;

    public MainDeferredTask(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runDeferredTask();
    }
}
