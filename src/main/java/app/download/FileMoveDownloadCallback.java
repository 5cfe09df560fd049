/*
 * Adapts DownloadCallback events to a DownloadManager.Listener. It moves the finished temporary
 * file to targetFile and releases the download's name in DownloadManager.
 */
package app.download;

import java.io.File;

public class FileMoveDownloadCallback implements DownloadCallback {

    public final DownloadManager.Listener listener;
    public final String url;
    public final File targetFile;

    public FileMoveDownloadCallback(DownloadManager.Listener listener, String url, File targetFile) {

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
            // renameTo returns false when the move does not happen; in that case, or when
            // targetFile is absent afterwards, the listener gets onFailed.
            boolean ok = updateFile.renameTo(targetFile);

            if (ok && targetFile.exists()) {
                listener.onComplete(targetFile);
            } else {
                listener.onFailed(url);
            }
        }

        // url holds the name DownloadManager added to activeUrls, so removing it lets the same
        // name be downloaded again.
        DownloadManager.removeActive(url);

    }

    @Override
    public void onError(Exception e) {
        DownloadManager.log.error("Download file failed", e);
        listener.onFailed(url);
        DownloadManager.removeActive(url);

    }

    @Override
    public void onStart() {
        listener.onStart();
    }
}
