/*
 * Broadcast receiver that returns early on a null intent, then checks whether the intent's action
 * equals finish_color_fill.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.Logger2;

public class FinishColorFillReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = Logger2.forClass(FinishColorFillReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check must come first, because calling getAction on a null intent would throw.
        if (intent == null) {
            return;
        }

        if ("finish_color_fill".equals(intent.getAction())) {
        }
    }
}
