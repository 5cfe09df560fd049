package lib.common.core;

import android.os.AsyncTask;

/**
 * An AsyncTask an activity keeps by name across configuration changes (ThinkActivity's
 * asyncTasks); finished ones are dropped.
 */
public abstract class ManagedTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
