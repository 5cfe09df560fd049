/*
 * Carries one progress snapshot to FileResponseCallback.inProgress on the thread that runs it.
 */
package app.download;

public class ProgressRunnable implements Runnable {

    public final FileResponseCallback task;
    public final int index;
    public final long bytesDone;
    public final long totalBytes;

    public ProgressRunnable(FileResponseCallback task, long bytesDone, long totalBytes, int id) {
        this.task = task;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
        this.index = id;
    }

    @Override public void run() {
        // This is the fraction of bytes done: 1024 of 4096 gives 0.25.
        task.inProgress(bytesDone * 1.0f / totalBytes, totalBytes, index);
    }
}
