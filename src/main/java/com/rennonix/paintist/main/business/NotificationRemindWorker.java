/*
 * Background WorkManager job that asks the tracking manager to refresh its local push list and
 * then reports success without checking the refresh, so this worker never asks for a retry or
 * reports failure.
 */
package com.rennonix.paintist.main.business;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.api.TrackingManager;
import app.asset.loader.NotificationManager2;
import app.common.Logger2;

/**
 * Keep stops code shrinking from removing or renaming the class, which WorkManager needs in order
 * to create the worker by its class name.
 */
@Keep
public class NotificationRemindWorker extends Worker {

    public static final String TAG = "NotificationRemindWorker";
    private static final Logger2 gDebug = Logger2.createLogger(NotificationManager2.class);

    public NotificationRemindWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        gDebug.debug("NotificationRemindWorker doWork ==> ");
        TrackingManager.getInstance(getApplicationContext()).refreshLocalPushList();
        return Result.success();
    }
}
