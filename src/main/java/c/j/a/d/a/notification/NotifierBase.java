/*
 * Builds and posts a custom-layout reminder notification from the input a subclass supplies.
 * sendNotification asks buildNotificationInput for content and returns false on null. Otherwise it
 * sets up a channel on Android O and later and fills a RemoteViews layout with title, text, image
 * and action label. It then points the tap at LandingActivity and posts under a fixed id. A remote
 * config flag chooses between a high and a default importance channel and the matching priority. A
 * successful post records the send time.
 */
package c.j.a.d.a.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.asset.loader.NotificationLogHolder;
import app.common.Logger2;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.model.NotificationRemindInput;
import com.rennonix.paintist.main.ui.activity.LandingActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public abstract class NotifierBase implements Notifier {

    public static final Logger2 LOG = Logger2.forClass(NotifierBase.class);

    public final int type;
    /**
     * The application context is stored, so a notifier kept beyond a screen does not hold on to an
     * Activity.
     */
    public final Context context;

    public NotifierBase(Context context, int type) {
        this.type = type;
        this.context = context.getApplicationContext();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean sendNotification() {
        LOG.debug("=== sendNotification ");

        boolean result = false;

        NotificationRemindInput input = buildNotificationInput();
        if (input != null) {
            Context context = this.context;
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The same flag picks the channel id created here, the builder's channel and the
            // priority below, so all three agree within one call.
            boolean importanceHigh = remoteConfig.getBoolean(remoteConfig.buildKey("app", "NotificationRemindImportanceHigh"), true);
            NotificationLogHolder.logger.debug("==> createRemindNotificationChannel, important: " + importanceHigh);
            // Channels exist only from API 26; older devices skip this block and rely on the
            // priority set on the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    NotificationChannel channel;
                    // Only one of the two channels is kept. Creating one deletes the other, so
                    // flipping the remote flag moves reminders to the other channel and removes
                    // the old one.
                    if (importanceHigh) {
                        channel = new NotificationChannel("optimization_reminder_important",
                                context.getString(R.string.channel_name_optimize_reminder),
                                NotificationManager.IMPORTANCE_HIGH);

                        mNotificationManager.deleteNotificationChannel("optimization_reminder");
                    } else {
                        channel = new NotificationChannel("optimization_reminder",
                                context.getString(R.string.channel_name_optimize_reminder),
                                NotificationManager.IMPORTANCE_DEFAULT);

                        mNotificationManager.deleteNotificationChannel("optimization_reminder_important");
                    }

                    mNotificationManager.createNotificationChannel(channel);
                }
            }


            RemoteViews customRemoteView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.notification_reminder);

            Intent intent = new Intent(context.getApplicationContext(), LandingActivity.class);
            intent.setAction(input.jumpFeaturePageAction);
            intent.putExtra("source", "Notification");
            int pendingIntentFlag;
            // FLAG_IMMUTABLE exists from API 23, so it is added only there. FLAG_UPDATE_CURRENT
            // with request code 0 makes each new notification overwrite the extras of the previous
            // pending intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent contentIntent
                    = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, pendingIntentFlag);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(),
                    importanceHigh ? "optimization_reminder_important" : "optimization_reminder");


            // The title is switched to multi-line only when the input asks; otherwise the layout's
            // own setting stays.
            if (!input.titleSingleLine) {
                customRemoteView.setBoolean(R.id.tv_title, "setSingleLine", false);
            }

            // An empty title or text hides its view instead of leaving a blank line.
            if (!TextUtils.isEmpty(input.title)) {
                customRemoteView.setTextViewText(R.id.tv_title, input.title);
            } else {
                customRemoteView.setViewVisibility(R.id.tv_title, View.GONE);
            }

            if (!TextUtils.isEmpty(input.comment)) {
                customRemoteView.setTextViewText(R.id.tv_content, input.comment);
            } else {
                customRemoteView.setViewVisibility(R.id.tv_content, View.GONE);
            }


            // A supplied bitmap wins; otherwise bigIconResId is shown, so it must name a valid
            // drawable whenever bitmap is null.
            if (input.bitmap != null) {
                customRemoteView.setImageViewBitmap(R.id.iv_logo, input.bitmap);
            } else {
                customRemoteView.setImageViewResource(R.id.iv_logo, input.bigIconResId);
            }

            customRemoteView.setTextViewText(R.id.btn_action, input.action);


            // Title and text are also set as standard fields beside the custom view. Auto-cancel
            // dismisses the notification on tap, and secret visibility keeps it off the lock
            // screen. The priority mirrors the channel choice for devices before O.
            builder.setContentTitle(input.title)
                    .setContentText(input.comment)
                    .setCustomContentView(customRemoteView)
                    .setContentTitle(input.title)
                    .setContentText(input.comment)
                    .setSmallIcon(input.smallIconResId)
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setPriority(importanceHigh ? NotificationCompat.PRIORITY_HIGH :
                            NotificationCompat.PRIORITY_LOW)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setWhen(System.currentTimeMillis());

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // With a fixed id, each new reminder replaces the one still showing instead of
                // stacking.
                mNotificationManager.notify(180802, builder.build());
                result = true;
            }
        }

        LOG.debug("=== send result:" + result);

        // The send time is saved only after a notification was actually posted.
        if (result) {
            long now = System.currentTimeMillis();
            ((LocalPushNotifier) this).saveLastUpdateTime(now);
        }
        return result;
    }

    /**
     * May return null to skip sending; sendNotification then returns false.
     */
    public abstract NotificationRemindInput buildNotificationInput();
}
