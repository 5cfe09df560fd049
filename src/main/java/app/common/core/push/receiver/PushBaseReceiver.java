/*
 * Turns push broadcasts into notifications and routes the notification's later events back here.
 * onPushReceive posts a notification whose content and delete intents carry push_id, and these
 * return as OPEN or DELETE broadcasts, or from Android 12 go straight to the launcher activity.
 * The notification id comes from push_id and is also the request code of its pending intents.
 * Subclasses override the hooks to add to or replace this handling.
 */
package app.common.core.push.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.common.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Receives the push broadcasts of this package and hands each to its hook: RECEIVE when a push
 * arrives, OPEN when its notification is tapped (before Android 12; from then on the tap opens the
 * launcher screen directly), DELETE when it is swiped away. The hooks' own
 * handling shows a plain notification with the push's "title" and "content" and opens the app.
 */
public abstract class PushBaseReceiver extends BroadcastReceiver {
    public static final Logger2 baseLogger = new Logger2("PushBaseReceiver");
    public static final String ACTION_RECEIVE = "com.welvelix.push.intent.RECEIVE";
    public static final String ACTION_OPEN = "com.welvelix.push.intent.OPEN";
    public static final String ACTION_DELETE = "com.welvelix.push.intent.DELETE";
    public static final String CHANNEL_ID = "push_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            onPushReceive(context, intent);
        } else if (ACTION_OPEN.equals(action)) {
            onPushOpen(context, intent);
        } else if (ACTION_DELETE.equals(action)) {
            onPushDismiss(context, intent);
        } else {
            baseLogger.warn("Unknown push action: " + action);
        }
    }

    /**
     * Shows the push's "title" and "content" (or "body") as a notification. Data without a title
     * shows nothing.
     */
    public void onPushReceive(Context context, Intent intent) {
        // Empty or missing data parses as an empty object, so it ends at the missing-title check
        // below rather than in the JSON error branch.
        String data = intent.getStringExtra("com.welvelix.push.Data");
        String pushId = intent.getStringExtra("push_id");
        JSONObject json;
        try {
            json = new JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
        } catch (JSONException e) {
            baseLogger.error("Push data is not JSON: " + data, e);
            return;
        }
        // optString gives an empty string, not null, for a missing key; content falls back to body
        // and then to empty.
        String title = json.optString("title");
        String content = json.optString("content", json.optString("body"));
        if (TextUtils.isEmpty(title)) {
            baseLogger.debug("Push without title, nothing to show");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8; creating one that already exists leaves the
            // user's settings for it in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Equal push ids reuse one id, so a repeated push replaces its notification; with no
        // push_id every such notification shares id 0. For "abc" the id is 96354 and the delete
        // intent's request code is 96355.
        int notificationId = pushId == null ? 0 : pushId.hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(buildOpen(context, pushId, notificationId))
                .setDeleteIntent(buildBroadcast(context, ACTION_DELETE, pushId, notificationId + 1));
        manager.notify(notificationId, builder.build());
    }

    /**
     * Opens the app's launcher screen.
     */
    public void onPushOpen(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            baseLogger.error("No launch intent for this package", null);
            return;
        }
        launch.putExtra("push_id", intent.getStringExtra("push_id"));
        launch.putExtra("source", "Notification");
        // Starting an activity from a receiver's context, which is not an activity, needs
        // NEW_TASK.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    private PendingIntent buildOpen(Context context, String pushId, int requestCode) {
        // From Android 12 a tapped notification may not start an activity through a receiver, so
        // the tap targets the launcher activity itself; without a launch intent it falls back to
        // the OPEN broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.putExtra("push_id", pushId);
                launch.putExtra("source", "Notification");
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return PendingIntent.getActivity(context, requestCode, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }
        return buildBroadcast(context, ACTION_OPEN, pushId, requestCode);
    }

    public void onPushDismiss(Context context, Intent intent) {
        baseLogger.debug("Push dismissed: " + intent.getStringExtra("push_id"));
    }

    public static PendingIntent buildBroadcast(Context context, String action, String pushId, int requestCode) {
        Intent intent = new Intent(action);
        // Restricting the broadcast to this package makes it explicit, so only this app's
        // receivers get OPEN and DELETE.
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_id", pushId);
        // Pending intents that differ only in extras count as equal, so the per-push request code
        // keeps each notification's push_id apart; UPDATE_CURRENT writes the newest extras into a
        // matching one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from Android 6, hence the guard.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
