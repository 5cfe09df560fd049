/*
 * Forwards DownloadCallback events to a DownloadManager.Listener. It renames the downloaded file
 * to targetFile on success and frees the name in DownloadManager's active list on completion or
 * error.
 */
package app.download;

import java.io.File;

public class SimpleDownloadCallback implements DownloadCallback {

    public final DownloadManager.Listener listener;
    public final String url;
    public final File targetFile;

    public SimpleDownloadCallback(DownloadManager.Listener listener, String url, File targetFile) {
        this.listener = listener;
        this.url = url;
        this.targetFile = targetFile;
    }

    @Override
    public void onProgress(float progress) {
        DownloadManager.log.debug("progress: " + progress);
        listener.onProgress(progress);
    }

    @Override
    public void onComplete(File updateFile) {
        if (updateFile != null && updateFile.exists()) {
            // A failed rename, or a missing targetFile after it, is reported to the listener as
            // onFailed with url.
            boolean ok = updateFile.renameTo(targetFile);
            if (ok && targetFile.exists()) {
                listener.onComplete(targetFile);
            } else {
                listener.onFailed(url);
            }
        }

        DownloadManager.removeActive(url);
    }

    @Override
    public void onError(Exception e) {
        DownloadManager.log.error("Download file failed", e);
        listener.onFailed(url);
        // Failure is reported before the name is freed, so while the listener runs, a new request
        // for that name is still ignored.
        DownloadManager.removeActive(url);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }
}
