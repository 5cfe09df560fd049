/*
 * Downloads the update APK in a started service that stays in the foreground with a progress
 * notification. onCreate creates a silent "update" channel on Android O and later, requires
 * UpdateController to hold a config (and throws otherwise), then posts the notification through
 * startForeground and sets up a DownloadManager. onStartCommand reads the version info from the
 * intent, replaces any queued download, and returns START_NOT_STICKY so the system does not
 * recreate the service after killing it. The listener updates the notification's progress bar. On
 * finish it calls installUpdate and stops the service. On error it deletes the partial file and
 * stops the service.
 */
package com.welvelix.common.appupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.common.Logger2;
import app.download2.DownloadManager;
import lib.host.app.main.update.UpdateHelper;

import java.io.File;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The service for update in foreground.
 */
public class DownloadForegroundService4Update extends Service {

    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));

    public UpdateController.VersionInfo versionInfo;
    public DownloadManager downloader;
    public NotificationCompat.Builder notificationBuilder;

    public DownloadManager.DefaultDownloadListener downloadListener =
        new DownloadManager.DefaultDownloadListener() {

            @Override
            public void onError(DownloadManager.DownloadTask task, int errorCode) {
                LOG.error("Download for update failed, errorCode=" + errorCode, null);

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
                // stopSelf leads to onDestroy, where stopForeground(true) removes the
                // notification.
                stopSelf();
            }

            @Override
            public void onProgress(DownloadManager.DownloadTask task, long totalBytes, long downloadedBytes, long speedInBytesPerSecond) {
                LOG.info("Download for update progress update, " + downloadedBytes + "/" + totalBytes);
                if(notificationBuilder != null) {
                    // Progress is computed in double to avoid long overflow and integer truncation
                    // before scaling: 5,242,880 of 10,485,760 bytes gives 50. With totalBytes 0
                    // the division yields NaN, which casts to 0, or infinity, which casts to
                    // Integer.MAX_VALUE.
                    notificationBuilder.setProgress(100, (int) ((double) downloadedBytes * 100.0 / totalBytes), false);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // Uses the same id as startForeground, so this replaces the foreground
                        // notification in place.
                        notificationManager.notify(2016030701, notificationBuilder.build());
                    }
                }
            }

            @Override
            public void onCancelled(DownloadManager.DownloadTask task) {
                LOG.info("Download for update cancelled, url: " + task.url);

                UpdateController.getInstance();
                // The background download has ended
                if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                    UpdateController.downloadingInBackground = false;
                }
            }

            @Override
            public void onFinished(DownloadManager.DownloadTask task) {
                LOG.info("Download for update complete");

                UpdateController.getInstance().installUpdate(DownloadForegroundService4Update.this,
                    versionInfo);
                stopSelf();
            }
        };

    @Override
    public void onCreate() {
        super.onCreate();
        // create notification channel first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                NotificationChannel notificationChannel = new NotificationChannel("update",
                    getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.update),
                    NotificationManager.IMPORTANCE_DEFAULT);
                // Sound and vibration are off on both the channel and the builder, so frequent
                // progress updates stay silent.
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        UpdateController.UpdateConfig config = UpdateController.getInstance().config;
        // The config must be set before this service starts. Otherwise the service fails in
        // onCreate before it ever calls startForeground.
        if (null == config) {
            throw new IllegalStateException("UpdateController is not inited");
        }
        notificationBuilder = new NotificationCompat.Builder(this, "update")
                .setSmallIcon(R.drawable.ic_notification);
        // The cast assumes the config is an UpdateHelper.Config. Its owner's context supplies the
        // notification colour and the app name.
        UpdateHelper.Config updateConfig = (UpdateHelper.Config) config;

        Notification notification = notificationBuilder
                .setColor(ContextCompat.getColor(updateConfig.owner.context, R.color.th_primary))
                .setContentTitle(updateConfig.owner.context.getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.app_name))
                .setContentText(getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.notification_message_downloading_new_version))
                .setSound(null)
                .setVibrate(null)
                .build();
        // Must be called soon after the service starts in the foreground. The id is the one that
        // onProgress later updates.
        startForeground(2016030701, notification);

        downloader = new DownloadManager();
        downloader.callback = downloadListener;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no version info, so nothing is downloaded.
        if (intent == null) {
            LOG.debug("intent is null");
            return START_NOT_STICKY;
        }
        versionInfo = intent.getParcelableExtra("version_info");
        if(versionInfo == null) {
            LOG.debug("Can not getParcelableExtra: version_info");
            return START_NOT_STICKY;
        }

        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(versionInfo.downloadUrl.hashCode(),
            versionInfo.downloadUrl, versionInfo.apkFilePath, null, versionInfo.extraInfo);

        if(downloader.hasTasks()) {
            downloader.cancelAll();
        }
        downloader.addTask(task);

        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is used only as a started service and never binds.
        return null;
    }
}
