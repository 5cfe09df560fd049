package app.common;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background executor. AsyncTasks run their doInBackground on its threads and
 * deliver onPostExecute on the main looper as usual; plain Runnables just run on a pool thread.
 */
public class TaskExecutor {
    public static final Logger2 logger = Logger2.getLogger(TaskExecutor.class);

    public static final int POOL_SIZE = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    public static final AtomicInteger threadCount = new AtomicInteger(1);

    // Daemon threads, so a pending task never keeps the process (or a test JVM) alive.
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskExecutor #" + threadCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    public static final ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE, threadFactory);

    /**
     * Starts the task on the shared pool. The params reach doInBackground as they are.
     */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(executor, params);
    }

    /**
     * Runs the runnable on a pool thread. Anything it throws is logged and does not kill the pool
     * thread.
     */
    public static void execute(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    logger.error("Background task failed: " + runnable, e);
                }
            }
        });
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }
}
