/*
 * Shows the next local push from a JSON list, cycling through the items in order. sendNotification
 * records the attempt time and loads the list from stored preferences or from remote config, which
 * has a built-in default. It picks the item at the running total of shown pushes modulo the list
 * length and hands it to PushNotifier. It then raises that total and today's count. The
 * last-update time lives in the notification_reminder preferences. No standard reminder input is
 * ever built, so the base class's RemoteViews path is not used here.
 */
package c.j.a.d.a.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.asset.loader.PushNotifier;
import app.prefs.AppPrefs;
import app.common.Logger2;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.model.NotificationRemindInput;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses NotifierBase but replaces its whole sending flow with the list-driven one below.
 */
public class LocalPushNotifier extends NotifierBase {

    public static final Logger2 LOG2 = Logger2.forClass(LocalPushNotifier.class);

    /**
     * TYPE_LOCAL_PUSH is the value getType reports; the base constructor keeps only the
     * application context.
     */
    public LocalPushNotifier(Context context) {
        super(context, Notifier.TYPE_LOCAL_PUSH);
    }

    /**
     * Delegates the chosen item to PushNotifier instead of building a notification itself. Always
     * returns true, even when the list is empty or fails to parse, so callers cannot tell whether
     * a push was shown.
     */
    @Override
    public boolean sendNotification() {
        LOG2.debug("sendNotification ...");
        long now = System.currentTimeMillis();
        // The attempt time is saved first, so it moves forward even when no push ends up being
        // sent.
        saveLastUpdateTime(now);

        SharedPreferences reminderPrefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Read before sending and written back plus one afterwards; a missing key counts as 0.
        int todayShowCount = reminderPrefs == null ? 0 : reminderPrefs.getInt("today_local_push_show_count", 0);

        final Context context = this.context;

        //handle local push data
        boolean pushSent = false;
        // Comes from getPushListJson, which prefers the stored list over remote config.
        String pushListJson = getPushListJson(context);


        // An empty string skips all handling: pushSent stays false and no counter changes.
        if (!TextUtils.isEmpty(pushListJson)) {
            try {
                JSONObject jsonObject = new JSONObject(pushListJson);

                // getJSONArray throws JSONException when "items" is missing or not an array.
                // Control then lands in the catch below with nothing sent.
                JSONArray jsonArray = jsonObject.getJSONArray("items");

                // This running total, not the daily count, selects the item, so the rotation picks
                // up where it stopped on the previous call.
                long total = AppPrefs.getTotalPushShowCount(context);

                LOG2.debug("total push show Count: " + total);
                // An empty array sends nothing. With 7 items and a stored total of 9, the index is
                // 9 % 7 = 2, the third item; after the increment the next call takes index 3.
                if (jsonArray.length() >= 1) {
                    // rotate through the list by the total number of pushes shown so far
                    JSONObject pushJsonData = jsonArray.getJSONObject((int) (total % jsonArray.length()));
                    // optString gives an empty string rather than throwing when the item has no
                    // action type.
                    String actionType = pushJsonData.optString("custom_action_type");

                    LOG2.debug("pushJsonData actionType: " + actionType);

                    // A fresh timestamp string is passed as the first argument, so each call
                    // supplies a different value.
                    new PushNotifier(context).handlePushData(String.valueOf(System.currentTimeMillis()), actionType, pushJsonData);
                    // The total is read again rather than reused, then stored plus one so the next
                    // call moves to the following item.
                    AppPrefs.setTotalPushShowCount(context, AppPrefs.getTotalPushShowCount(context) + 1);

                    pushSent = true;
                }
            } catch (JSONException e) {
                // Parse failures are only logged; the method still returns true.
                LOG2.error("pushJsonData handle exception: ", e);
            }
        }



        //将推送展示次数加以记录
        if (pushSent) {
            // Written only after a push went out. The value is the count read at the start plus
            // one, so 2 becomes 3.
            SharedPreferences.Editor editor = NotificationPrefs.PREFS.edit(context);
            if (editor != null) {
                editor.putInt("today_local_push_show_count", todayShowCount + 1);
                editor.apply();
            }
        }
        return true;


    }

    /**
     * Returns -1 when the preferences are unavailable or no time was ever saved, so a negative
     * value means never updated.
     */
    public long getLastUpdateTime() {
        long result = -1;
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (prefs != null) {
            result = prefs.getLong("last_local_push_update_time", -1);
        }
        return result;
    }

    /**
     * Picks the list JSON in three steps. First it reads the remote config value, with a built-in
     * seven-item default. A string stored under local_push_list_data in the "main" preferences
     * then replaces it when that key exists. If the result is empty, the remote config value is
     * read again. The context parameter is used only for the preferences lookup.
     */
    public final String getPushListJson(Context context) {
        // The second argument is the fallback handed to remote config. Each of its items carries
        // custom_action_type and action_info, the shape sendNotification reads.
        String result = RemoteConfig.getInstance().getString(RemoteConfig.getInstance().buildKey("app", "LocalNotificationPushListJson"),
                "{\n" +
                        "  \"version\": \"2022051601\",\n" +
                        "  \"items\": [\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"wake_paintist\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"wake_type\": \"add_point\",\n" +
                        "        \"is_only_background_image\": \"false\",\n" +
                        "        \"banner_background_img_url\": \"https://files.example/app/push/push_fantasy002.png\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"daily_recall\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"source_id\": \"1392pee33d5249e9b3506a5ea603a791\",\n" +
                        "        \"source_type\": \"\",\n" +
                        "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                        "        \"is_only_background_image\": \"false\",\n" +
                        "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily18.png\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"wake_paintist\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"wake_type\": \"paint_continue\",\n" +
                        "        \"is_only_background_image\": \"false\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"daily_new_pic\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"source_id\": \"1272p802e2eb472a9641cd93608ea4c0\",\n" +
                        "        \"source_type\": \"\",\n" +
                        "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                        "        \"is_only_background_image\": \"true\",\n" +
                        "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily18.png\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"daily_recall\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"source_id\": \"1694pfdaeaa54e28a82e0e81b70d0f97\",\n" +
                        "        \"source_type\": \"\",\n" +
                        "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                        "        \"is_only_background_image\": \"false\",\n" +
                        "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily18.png\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"daily_new_pic\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"source_id\": \"1558pb376898427497e4531aed9a928c\",\n" +
                        "        \"source_type\": \"\",\n" +
                        "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                        "        \"is_only_background_image\": \"false\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"custom_action_type\": \"wake_paintist\",\n" +
                        "      \"action_info\": {\n" +
                        "        \"wake_type\": \"add_point\",\n" +
                        "        \"is_only_background_image\": \"true\",\n" +
                        "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily17.png\"\n" +
                        "      }\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}");

        SharedPreferences sh = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sh != null) {
            // A stored value takes priority; the remote result only serves as the default when the
            // key is absent.
            result = sh.getString("local_push_list_data", result);
        }
        // an empty stored list falls back to the remote config value
        if (TextUtils.isEmpty(result)) {
            // Repeats the first lookup with the same key and the same default text, so both copies
            // must change together if the default list changes.
            result = RemoteConfig.getInstance().getString(RemoteConfig.getInstance().buildKey("app", "LocalNotificationPushListJson"),
                    "{\n" +
                            "  \"version\": \"2022051601\",\n" +
                            "  \"items\": [\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"wake_paintist\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"wake_type\": \"add_point\",\n" +
                            "        \"is_only_background_image\": \"false\",\n" +
                            "        \"banner_background_img_url\": \"https://files.example/app/push/push_fantasy002.png\"\n" +
                            "      }\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"daily_recall\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"source_id\": \"1392pee33d5249e9b3506a5ea603a791\",\n" +
                            "        \"source_type\": \"\",\n" +
                            "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                            "        \"is_only_background_image\": \"false\",\n" +
                            "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily18.png\"\n" +
                            "      }\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"wake_paintist\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"wake_type\": \"paint_continue\",\n" +
                            "        \"is_only_background_image\": \"false\"\n" +
                            "      }\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"daily_new_pic\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"source_id\": \"1272p802e2eb472a9641cd93608ea4c0\",\n" +
                            "        \"source_type\": \"\",\n" +
                            "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                            "        \"is_only_background_image\": \"true\",\n" +
                            "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily18.png\"\n" +
                            "      }\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"daily_recall\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"source_id\": \"1694pfdaeaa54e28a82e0e81b70d0f97\",\n" +
                            "        \"source_type\": \"\",\n" +
                            "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                            "        \"is_only_background_image\": \"false\",\n" +
                            "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily18.png\"\n" +
                            "      }\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"daily_new_pic\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"source_id\": \"1558pb376898427497e4531aed9a928c\",\n" +
                            "        \"source_type\": \"\",\n" +
                            "        \"source_url_base\": \"https://cdn.example/app/source\",\n" +
                            "        \"is_only_background_image\": \"false\"\n" +
                            "      }\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"custom_action_type\": \"wake_paintist\",\n" +
                            "      \"action_info\": {\n" +
                            "        \"wake_type\": \"add_point\",\n" +
                            "        \"is_only_background_image\": \"true\",\n" +
                            "        \"banner_background_img_url\": \"https://cdn.example/app/push/push_daily17.png\"\n" +
                            "      }\n" +
                            "    }\n" +
                            "  ]\n" +
                            "}");
        }
        // The result can still be empty or invalid JSON; sendNotification guards the empty case
        // and catches parse errors.
        return result;

    }

    // The unlock receiver's names for the last-update time and the push list.
    public long getLastCheckTime() {
        return getLastUpdateTime();
    }

    public void setLastCheckTime(long timeStamp) {
        saveLastUpdateTime(timeStamp);
    }

    public final String loadPushItemsJson(Context context) {
        return getPushListJson(context);
    }

    /**
     * Written through the shared NotificationPrefs store; if no editor is available, the time is
     * not saved and no error is raised.
     */
    public void saveLastUpdateTime(long timeStamp) {
        Context context = this.context;
        SharedPreferences.Editor editor = NotificationPrefs.PREFS.edit(context);
        if (editor != null) {
            editor.putLong("last_local_push_update_time", timeStamp);
            editor.apply();
        }
    }

    @Override
    public NotificationRemindInput buildNotificationInput() {
        // Null would make the base sendNotification post nothing; this class does not rely on that
        // path because it overrides sendNotification.
        return null;
    }
}
