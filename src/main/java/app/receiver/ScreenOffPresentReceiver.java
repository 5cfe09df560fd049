/*
 * Reacts to screen and unlock broadcasts: screen off and screen on are only logged, while an
 * unlock (user present) runs a chain of gates that may post one local reminder notification. The
 * gates run in this order: a minimum time since the last app launch, an enabled daily time window
 * read from remote config or a bundled raw JSON file, a minimum time since the last reminder, and
 * per-notifier checks on pro status, the lock screen, the daily show count and pending items. The
 * shared NotificationManager2 instance is created lazily here, and its shownTypeQueue keeps track
 * of shown types across broadcasts. Timestamps and counts are stored in the notification_reminder
 * shared preferences.
 */
package app.receiver;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.asset.loader.NotificationManager2;
import app.asset.loader.NotificationTimeDate;
import c.j.a.d.a.notification.LocalPushNotifier;
import c.j.a.d.a.notification.NotificationPrefs;
import c.j.a.d.a.notification.Notifier;
import c.j.a.d.a.notification.NotifierBase;
import app.asset.loader.presence.PresenceTracker;
import app.files.FileHelper;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.billing.BillingHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ScreenOffPresentReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = new Logger2("ScreenOffPresentReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Screen off and screen on share one branch that only writes a log line; neither starts
        // the notification logic.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            LOG.info("=== ACTION_SCREEN_OFF/ON onReceive", null);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            LOG.info("=== ACTION_USER_PRESENT onReceive", null);
            // Double-checked locking creates the shared NotificationManager2 only once; the second
            // null test inside the lock keeps two threads that both passed the outer test from
            // each building an instance.
            if (NotificationManager2.instance == null) {
                synchronized (NotificationManager2.class) {
                    if (NotificationManager2.instance == null) {
                        NotificationManager2.instance = new NotificationManager2(context);
                    }
                }
            }
            NotificationManager2 manager = NotificationManager2.instance;
            // Presence is recorded before any gate runs, so every unlock is tracked even when no
            // notification follows.
            PresenceTracker.getInstance(manager.context).onUserPresent();
            Logger2 managerLog = NotificationManager2.LOG;
            managerLog.debug("=== sendNotificationIfNeeded");
            // A stored last launch time of 0 means no launch was recorded, and the gate below then
            // returns.
            long lastLaunchTime = AppPrefs.getLastLaunchTime(manager.context);
            // shorter wait between launches on the first day
            long launchInterval;
            // On the calendar day of the first launch the gap is fixed at 21,600,000 ms (6 hours);
            // on later days it comes from the remote value NotificationBetweenLaunchInterval, with
            // 7,200,000 ms (2 hours) as the fallback.
            if (AppUtils.isSameDay(System.currentTimeMillis(), AppPrefs.getFirstLaunchTime(manager.context))) {
                launchInterval = 21600000L;
            } else {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                launchInterval = remoteConfig.getLong(
                        remoteConfig.compositeKey("app", "NotificationBetweenLaunchInterval"), 7200000L);
            }
            // Debug mode skips this gate. Otherwise, with a 2 hour interval and a launch 90
            // minutes ago, 5,400,000 is less than 7,200,000, so the method returns without
            // notifying.
            if (!AppPrefs.isDebugEnabled(manager.context)
                    && (lastLaunchTime == 0L || System.currentTimeMillis() - lastLaunchTime < launchInterval)) {
                managerLog.debug("skip notification if not launch or in launch last time interval");
                return;
            }

            Context managerContext = manager.context;
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The remote value app_localNotificationTime takes precedence; when it is absent, the
            // bundled raw resource supplies JSON of the same shape.
            ConfigNode timeConfig = remoteConfig.getJsonObject(remoteConfig.key("app_localNotificationTime"), null);
            String timeJson = timeConfig == null
                    ? FileHelper.readRawText(managerContext, R.raw.local_notification_time)
                    : timeConfig.toString();
            ArrayList<NotificationTimeDate> timeDates = new ArrayList<>();
            // Each array entry needs all six keys; a missing key or a wrong type throws, which
            // ends the loop, but the entries parsed before it stay in the list.
            try {
                JSONArray jsonArray = new JSONObject(timeJson).getJSONArray("local_notification_time");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast to JSONObject, so every entry in the array must be a
                    // JSON object.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String type = object.getString("type");
                    String startTimeHour = object.getString("start_time_hour");
                    String startTimeMinute = object.getString("start_time_minute");
                    String endTimeHour = object.getString("end_time_hour");
                    String endTimeMinute = object.getString("end_time_minute");
                    boolean isOpen = object.getBoolean("is_open");
                    NotificationTimeDate timeDate = new NotificationTimeDate();
                    timeDate.type = type;
                    timeDate.startTimeHour = startTimeHour;
                    timeDate.startTimeMinute = startTimeMinute;
                    timeDate.endTimeHour = endTimeHour;
                    timeDate.endTimeMinute = endTimeMinute;
                    timeDate.isOpen = isOpen;
                    timeDates.add(timeDate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // is the current time inside one of the enabled time ranges
            Calendar calendar = Calendar.getInstance();
            // The hour runs from 0 to 23, and both hour and minute use the device's default time
            // zone.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            boolean inOpenTime = false;
            for (int i = 0; i < timeDates.size(); i++) {
                NotificationTimeDate timeDate = timeDates.get(i);
                // A window matches when it is enabled and the current time lies between its start
                // and end, both included, to the minute. For example, a window of 12:00 to 13:30
                // accepts 13:30 but not 13:31. A window whose end comes before its start never
                // matches. The hour and minute strings are parsed on every test, so they must be
                // numeric. The first match stops the loop.
                if (timeDate.isOpen
                        && (hour > Integer.parseInt(timeDate.startTimeHour)
                        || hour == Integer.parseInt(timeDate.startTimeHour)
                        && minute >= Integer.parseInt(timeDate.startTimeMinute))
                        && (hour < Integer.parseInt(timeDate.endTimeHour)
                        || hour == Integer.parseInt(timeDate.endTimeHour)
                        && minute <= Integer.parseInt(timeDate.endTimeMinute))) {
                    inOpenTime = true;
                    break;
                }
            }

            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences reminderPrefs = managerContext.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
            // When no last_remind_time is stored, the -1 default makes the difference the current
            // time plus one, which is far above any interval, so this gate passes.
            long sinceLastRemind = currentTimeMillis
                    - (reminderPrefs != null ? reminderPrefs.getLong("last_remind_time", -1L) : -1L);
            long remindInterval;
            // Debug mode shortens the reminder gap to 2,000 ms; otherwise it comes from the remote
            // value NotificationRemindInterval, with 10,800,000 ms (3 hours) as the default.
            if (AppPrefs.isDebugEnabled(managerContext)) {
                remindInterval = 2000L;
            } else {
                RemoteConfig intervalConfig = RemoteConfig.getInstance();
                remindInterval = intervalConfig.getLong(
                        intervalConfig.compositeKey("app", "NotificationRemindInterval"), 10800000L);
            }
            // The > 0 test lets a stored time that lies in the future pass instead of blocking.
            // For example, if the last reminder was 1 hour ago, 3,600,000 is less than 10,800,000,
            // so the method returns.
            if (sinceLastRemind > 0L && sinceLastRemind < remindInterval) {
                NotificationManager2.LOG.debug("Less than interval since last notification remind, interval: " + remindInterval);
                return;
            }

            // The type list holds only 1, so at most one candidate can be collected.
            int[] types = {1};
            ArrayList<Notifier> candidates = new ArrayList<>();
            for (int i = 0; i < types.length; i++) {
                int type = types[i];
                Notifier notifier = AppUtils.createNotifier(managerContext, type);
                // The cast requires that createNotifier returns a LocalPushNotifier for each type
                // in the list.
                LocalPushNotifier localPushNotifier = (LocalPushNotifier) notifier;
                boolean shouldRemind;
                // Pro users are never reminded here, because shouldRemind is set to false for
                // them.
                if (!BillingHelper.getInstance(localPushNotifier.context).isPro()) {
                    int maxShowCount;
                    if (AppPrefs.isDebugEnabled(localPushNotifier.context)) {
                        maxShowCount = 1000;
                    } else {
                        RemoteConfig countConfig = RemoteConfig.getInstance();
                        maxShowCount = (int) countConfig.getLong(
                                countConfig.compositeKey("app", "NotificationLocalPushShowMaxCountOneDay"), 5L);
                    }
                    // On the first check the method only stores the current time and declines, so
                    // a reminder can appear no earlier than a later unlock.
                    long lastCheckTime = localPushNotifier.getLastCheckTime();
                    if (lastCheckTime <= 0L) {
                        localPushNotifier.setLastCheckTime(System.currentTimeMillis());
                        shouldRemind = false;
                    } else {
                        KeyguardManager keyguardManager =
                                (KeyguardManager) localPushNotifier.context.getSystemService(Context.KEYGUARD_SERVICE);
                        // While the keyguard restricts input, no reminder is considered; a missing
                        // KeyguardManager is treated as unlocked.
                        if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
                            // the daily show count is reset when the last check was not today
                            int todayShowCount;
                            // If the last check fell on an earlier day, the stored count is set to
                            // 0 before the comparison, so 5 shows yesterday still leave today at 0
                            // of 5.
                            if (AppUtils.isToday(lastCheckTime)) {
                                SharedPreferences notifierPrefs = localPushNotifier.context
                                        .getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
                                if (notifierPrefs != null) {
                                    todayShowCount = notifierPrefs.getInt("today_local_push_show_count", 0);
                                } else {
                                    todayShowCount = 0;
                                }
                            } else {
                                SharedPreferences.Editor editor =
                                        NotificationPrefs.Companion.getEditor(localPushNotifier.context);
                                if (editor != null) {
                                    editor.putInt("today_local_push_show_count", 0);
                                    editor.apply();
                                }
                                todayShowCount = 0;
                            }
                            // A reminder also needs pending push items: the notifier's JSON must
                            // hold a non-empty items array, and malformed JSON means no reminder.
                            if (todayShowCount < maxShowCount) {
                                String itemsJson = localPushNotifier.loadPushItemsJson(localPushNotifier.context);
                                try {
                                    shouldRemind = new JSONObject(itemsJson).getJSONArray("items").length() > 0;
                                } catch (JSONException e) {
                                    shouldRemind = false;
                                }
                            } else {
                                shouldRemind = false;
                            }
                        } else {
                            shouldRemind = false;
                        }
                    }
                } else {
                    shouldRemind = false;
                }
                // The time window is tested only here, after the notifier checks, so those checks
                // still run outside the window and may store the check time or reset the daily
                // count.
                if (shouldRemind && inOpenTime) {
                    candidates.add(notifier);
                    NotificationManager2.LOG.debug("Should remind for type: " + type);
                } else {
                    NotificationManager2.LOG.debug("Should not remind for type: " + type);
                }
            }

            // With no candidates the method ends without sending; a single candidate is taken
            // directly, and several are picked uniformly at random.
            int size = candidates.size();
            if (size <= 0) {
                return;
            }
            Notifier chosen;
            if (size == 1) {
                chosen = candidates.get(0);
            } else {
                chosen = candidates.get(new Random().nextInt(size));
            }
            Logger2 chooseLog = NotificationManager2.LOG;
            chooseLog.debug("Random choose type: " + chosen);
            // The last_remind_time is stored only after a successful send, so a failed send leaves
            // the reminder gap unchanged.
            if (chosen.sendNotification()) {
                chooseLog.debug("Send notification remind, type: " + chosen.getType());
                long remindTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = NotificationPrefs.Companion.getEditor(managerContext);
                if (editor != null) {
                    editor.putLong("last_remind_time", remindTime);
                    editor.apply();
                }
                // keep at most three shown types, dismissing the oldest one
                int chosenType = chosen.getType();
                // Once the queue holds three types, the oldest one is removed, and a notification
                // is cancelled unless the oldest type equals the type being shown now.
                if (manager.shownTypeQueue.size() >= 3) {
                    int oldestType = manager.shownTypeQueue.poll().intValue();
                    if (chosenType != oldestType) {
                        Notifier oldestNotifier = AppUtils.createNotifier(managerContext, oldestType);
                        chooseLog.debug("Dismiss notification for type: " + oldestType);
                        NotificationManager notificationManager = (NotificationManager) ((NotifierBase) oldestNotifier).context
                                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancel(180802);
                        }
                    }
                }
                // Removing and then adding moves the chosen type to the tail, so each type appears
                // at most once and the queue runs from least to most recently shown; for example,
                // [1] with type 1 chosen stays [1].
                manager.shownTypeQueue.remove(Integer.valueOf(chosen.getType()));
                manager.shownTypeQueue.add(chosen.getType());
            }
        }
    }
}
