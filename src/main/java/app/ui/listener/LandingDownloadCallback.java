/*
 * Download listener for the landing screen that ignores start and progress events and only writes
 * debug logs with the finished file's name or the failure message.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

import java.io.File;

import app.download.DownloadManager;

public class LandingDownloadCallback implements DownloadManager.Listener {
    public LandingDownloadCallback(LandingActivity activity) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onComplete(File file) {
        // The file is expected to be non-null, since its name is read directly.
        LandingActivity.LOG.debug("downloadSuccess ===> " + file.getName());
    }

    @Override
    public void onFailed(String errorMsg) {
        LandingActivity.LOG.debug("downloadFailed ===> " + errorMsg);
    }
}
