package lib.paintist.core.main.business;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.common.Logger2;

import com.rennonix.paintist.main.business.NotificationRemindWorker;

import java.util.concurrent.TimeUnit;

/**
 * The periodic work behind local reminders: NotificationRemindWorker refreshes the local push
 * list every 15 minutes (the shortest period WorkManager allows). Scheduling by unique name
 * keeps one such work however often it is asked for.
 */
public class RemindNotificationController {
    public static final Logger2 logger = new Logger2("RemindNotificationController");

    public static void schedule(Context context) {
        logger.debug("==> schedule remind work");
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationRemindWorker.class, 15L, TimeUnit.MINUTES)
                .addTag(NotificationRemindWorker.TAG)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(NotificationRemindWorker.TAG,
                ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(NotificationRemindWorker.TAG);
    }
}
