package app;

/**
 * Follows a file copy of FileUtils.copyFile: the bytes copied so far, and whether the copy should
 * stop.
 */
public interface CopyProgressListener {
    void onProgress(long copied, long total);

    boolean isCancelled();
}
