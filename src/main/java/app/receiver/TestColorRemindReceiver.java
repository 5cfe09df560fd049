/*
 * Broadcast receiver that, on the daily_pic action, builds a fixed push payload and passes it to a
 * new PushNotifier as a wake_paintist push, using the current time in milliseconds, as a string,
 * for the first argument. Null intents and other actions produce no push.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.asset.loader.PushNotifier;
import app.common.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class TestColorRemindReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = Logger2.forClass(TestColorRemindReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.debug("TestColorRemindReceiver onReceiver");
        if (intent == null) {
            return;
        }
        if ("daily_pic".equals(intent.getAction())) {
            LOG.debug("TestColorRemindReceiver onReceiver");
            JSONObject pushJsonData;
            try {
                // If parsing fails, the stack trace is printed and the method returns; because the
                // payload is a constant string, the result is the same on every broadcast.
                pushJsonData = new JSONObject("{\"custom_action_type\":\"wake_paintist\",\"action_info\":{\"wake_type\":\"add_point\",\"is_only_background_image\":\"false\",\"banner_background_img_url\":\"https://cdn.example/push/push_fantasy002.png\"}}");
                new PushNotifier(context).handlePushData(String.valueOf(System.currentTimeMillis()), "wake_paintist", pushJsonData);
                LOG.debug("pushJsonData is valid");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
