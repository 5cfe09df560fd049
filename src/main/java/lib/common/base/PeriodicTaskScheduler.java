package lib.common.base;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.Logger2;

/**
 * Runs the app's periodic checks: the application starts one Timer that fires a
 * ScheduledCheckTask now and then every few hours; each run tells the registered checks on the
 * main thread, with the number of the run.
 */
public class PeriodicTaskScheduler {
    public static final Logger2 logger = Logger2.getLogger(PeriodicTaskScheduler.class);

    private static volatile PeriodicTaskScheduler instance;

    public interface PeriodicCheck {
        void onPeriodicCheck(int runCount);
    }

    public Timer timer;
    public int runCount;
    public final List<PeriodicCheck> checks = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PeriodicTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (PeriodicTaskScheduler.class) {
                if (instance == null) {
                    instance = new PeriodicTaskScheduler();
                }
            }
        }
        return instance;
    }

    public void addCheck(PeriodicCheck check) {
        if (!checks.contains(check)) {
            checks.add(check);
        }
    }

    public void removeCheck(PeriodicCheck check) {
        checks.remove(check);
    }

    /** Stops the timer; a later start makes a new one. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
