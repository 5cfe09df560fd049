/*
 * Wraps a Runnable as a ThinkActivity.TaskHandle; the activity argument is not stored.
 */
package app.lifecycle;

import com.welvelix.common.activity.ThinkActivity;

public class RunnableActivityCallback implements ThinkActivity.TaskHandle {

    public final Runnable runnable;

    public RunnableActivityCallback(ThinkActivity activity, Runnable task) {
        this.runnable = task;
    }
}
