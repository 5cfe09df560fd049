/*
 * Hooks a download task calls as a transfer starts, advances, finishes or fails.
 */
package app.download;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    void onProgress(float progress);

    void onComplete(File file);

    void onError(Exception e);
}
