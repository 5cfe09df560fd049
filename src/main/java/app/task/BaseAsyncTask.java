package app.task;

import android.os.AsyncTask;

import app.common.TaskExecutor;

import java.util.UUID;

/**
 * An AsyncTask with plain Object types. onStart2 runs on the main thread before the work,
 * doWork on a background thread, and onResult back on the main thread with doWork's value.
 * Start it with {@link TaskExecutor#execute}.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
    // Lets a view tie its progress UI to this run of the task.
    public String taskId = UUID.randomUUID().toString();

    public abstract Object doWork(Object[] params);

    public void onResult(Object result) {
    }

    public void onStart2() {
    }

    @Override
    public void onPreExecute() {
        onStart2();
    }

    @Override
    public Object doInBackground(Object... params) {
        return doWork(params);
    }

    @Override
    public void onPostExecute(Object result) {
        onResult(result);
    }
}
