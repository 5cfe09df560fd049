/*
 * Runs when the grouped remote-config setup tasks finish. It logs the time taken since startTime
 * and logs a warning for each task that did not succeed.
 */
package lib.common.base.remoteconfig;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Logs how long setting the remote config settings and defaults took, and any that failed.
 */
public class FetchCompleteListener implements OnCompleteListener<List<Task<?>>> {
    public final long startTime;

    public FetchCompleteListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onComplete(@NonNull Task<List<Task<?>>> task) {
        // startTime must come from SystemClock.elapsedRealtime for this difference to mean
        // anything, e.g. a start of 10000 and a current value of 10250 log 250 ms.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        RemoteConfigState.logger.debug("Remote config settings and defaults set in " + elapsed + " ms");
        List<Task<?>> tasks = task.getResult();
        // With no task list, only the elapsed time is logged.
        if (tasks == null) {
            return;
        }
        for (Task<?> each : tasks) {
            if (!each.isSuccessful()) {
                RemoteConfigState.logger.warn("Remote config setup task failed", each.getException());
            }
        }
    }
}
