/*
 * Downloads the update APK as job-intent work and blocks the worker thread until the download
 * ends. onCreate builds a one-count latch and a DownloadManager wired to the listener.
 * onHandleWork reads the version info from the intent, replaces any queued download with one for
 * the APK, and waits on the latch for up to ten minutes. Every listener outcome counts the latch
 * down. An error deletes the partial file, error and cancel clear
 * UpdateController.downloadingInBackground when the mode is DownloadBackground, and finishing
 * hands the file to installUpdate.
 */
package com.welvelix.common.appupdate;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import app.common.Logger2;
import app.download2.DownloadManager;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The service for update in background.
 */
public class DownloadBackgroundService4Update extends ThinkJobIntentService {

    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));

    public UpdateController.VersionInfo versionInfo;
    public DownloadManager downloader;
    public CountDownLatch latch;

    public DownloadManager.DefaultDownloadListener downloadListener =
            new DownloadManager.DefaultDownloadListener() {

                @Override
                public void onError(DownloadManager.DownloadTask task, int errorCode) {
                    LOG.error("Download for update failed, errorCode=" + errorCode, null);

                    // task.path is the APK path given when the task was built, so a failed
                    // download does not leave a partial file behind.
                    File errorFile = new File(task.path);
                    if (errorFile.exists()) {
                        boolean result = errorFile.delete();
                        if (!result) {
                            LOG.error("Fail to delete the error file.", null);
                        }
                    }
                    UpdateController.getInstance();
                    // The background download has ended
                    if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                        UpdateController.downloadingInBackground = false;
                    }
                    latch.countDown();
                }

                @Override
                public void onProgress(DownloadManager.DownloadTask task, long totalBytes, long downloadedBytes, long speedInBytesPerSecond) {
                    LOG.info("Download for update progress update, " + downloadedBytes + "/" + totalBytes);
                }

                @Override
                public void onCancelled(DownloadManager.DownloadTask task) {
                    LOG.info("Download for update cancelled, url: " + task.url);

                    UpdateController.getInstance();
                    // The background download has ended
                    if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                        UpdateController.downloadingInBackground = false;
                    }
                    latch.countDown();
                }

                @Override
                public void onFinished(DownloadManager.DownloadTask task) {
                    LOG.info("Download for update complete");

                    UpdateController.getInstance().installUpdate(DownloadBackgroundService4Update.this,
                        versionInfo);
                    latch.countDown();
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // The count of 1 means the first outcome callback releases the wait in onHandleWork.
        latch = new CountDownLatch(1);
        downloader = new DownloadManager();
        downloader.callback = downloadListener;
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        versionInfo = intent.getParcelableExtra("version_info");
        if(versionInfo == null) {
            LOG.debug("Can not getParcelableExtra: version_info");
            return;
        }

        // The task id is the URL's hashCode, so the same download URL always yields the same id.
        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(versionInfo.downloadUrl.hashCode(),
                versionInfo.downloadUrl, versionInfo.apkFilePath, null, versionInfo.extraInfo);

        if(downloader.hasTasks()) {
            downloader.cancelAll();
        }
        downloader.addTask(task);

        try {
            // On timeout await returns false, which is ignored, and the work returns either way.
            // An interrupt is only logged.
            latch.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            LOG.error(null, e);
        }
    }
}
