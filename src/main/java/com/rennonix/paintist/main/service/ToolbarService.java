/*
 * Foreground service that keeps a notification showing, which opens LandingActivity when tapped.
 * onCreate creates the toolbar channel on API 26 and later, posts the notification and moves the
 * service to the foreground. Each later start command posts it again, while a start with the
 * stop_service action leaves the foreground and stops the service.
 */
package com.rennonix.paintist.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.common.Logger2;
import app.common.base.service.BaseForegroundService;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ToolbarService extends BaseForegroundService {
    public static final Logger2 logger = Logger2.getLogger(ToolbarService.class);
    public Notification ntf;
    public boolean foregroundStarted = false;

    public final void showNotification() {
        NotificationManager nm = (NotificationManager) getSystemService("notification");
        Intent notificationIntent = new Intent(this, LandingActivity.class);
        // The PendingIntent flags depend on whether the device runs API 23 or later; the chosen
        // value goes unchanged to getActivity.
        int flags = Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728;
        PendingIntent pending = PendingIntent.getActivity(this, 0, notificationIntent, flags);
        // The channel id toolbar must match the channel created in onCreate, because on API 26 and
        // later a notification for a channel that does not exist is not shown.
        this.ntf = new NotificationCompat.Builder(this, "toolbar").setSmallIcon(R.drawable.ic_notification).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_logo)).setShowWhen(false).setContentTitle(getString(R.string.notification_bar_title)).setContentText(getString(R.string.notification_bar_text)).setContentIntent(pending).build();
        // The same id 201110 is passed to startForeground, so the foreground notification replaces
        // this one rather than adding a second.
        nm.notify(201110, this.ntf);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.log("==> onCreate");
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService("notification");
            if (nm != null) {
                NotificationChannel nc = new NotificationChannel("toolbar", getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.app_name), 3);
                // The channel has no sound and no vibration, so each repeat post on a start
                // command is silent.
                nc.setSound(null, null);
                nc.enableVibration(false);
                nm.createNotificationChannel(nc);
            }
        }
        showNotification();
        startForeground(201110, this.ntf);
        this.foregroundStarted = true;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled like any start other than stop_service: the notification is
        // posted again and the service stays in the foreground.
        if (intent == null || !"stop_service".equals(intent.getAction())) {
            showNotification();
            startForeground(201110, this.ntf);
        } else {
            logger.log("stop service command");
            // stopForeground is called here only if onCreate reached startForeground.
            if (this.foregroundStarted) {
                stopForeground(true);
            }
            stopSelf();
        }
        return 1;
    }
}
