/*
 * Turns incoming Firebase data messages into a broadcast restricted to this package and saves
 * refreshed tokens to preferences. On the first message it lazily creates the PushCore singleton,
 * registering PushPlugins and building the push storage directory and state file. Each message
 * needs a push id and a time that the core's state store accepts before it is broadcast as
 * "com.welvelix.push.intent.RECEIVE". That broadcast carries the channel, the JSON payload and the
 * push id for ThPushBroadcastReceiver.
 */
package com.welvelix.common.push.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.Logger2;
import app.common.core.push.PushCore;
import app.common.core.push.PushPlugins;
import app.common.core.push.PushPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFirebaseMessagingService extends FirebaseMessagingService {
    public static final Logger2 logger = new Logger2("PushFirebaseMessagingService");

    @Override
    public void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
        logger.debug("PushFCM : onMessageReceived");

        // Each field may be null when its key is absent from the data map.
        String pushId = remoteMessage.getData().get("push_id");
        String time = remoteMessage.getData().get("time");
        String dataString = remoteMessage.getData().get("data");
        String channel = remoteMessage.getData().get("channel");

        JSONObject data = null;
        // A payload that is not valid JSON drops the whole message, while a missing payload is
        // allowed and later sent as "{}".
        if (dataString != null) {
            try {
                data = new JSONObject(dataString);
            } catch (JSONException e) {
                logger.error("PushFCM : Ignoring push because of JSON exception while processing: " + dataString, e);
                return;
            }
        }

        PushCore pushCore;
        // Holding the class lock means concurrent messages create the core only once. If
        // PushPlugins was already set while the core was still null, creation throws
        // IllegalStateException.
        synchronized (PushCore.class) {
            if (PushCore.instance == null) {
                PushPlugins pushPlugins = new PushPlugins(this);
                synchronized (PushPlugins.LOCK) {
                    if (PushPlugins.instance != null) {
                        throw new IllegalStateException("PushPlugins is already initialized");
                    }
                    PushPlugins.instance = pushPlugins;
                }
                PushPlugins storagePlugins;
                synchronized (PushPlugins.LOCK) {
                    storagePlugins = PushPlugins.instance;
                }
                // The core gets a "push" directory under the plugin storage dir and a "pushState"
                // file under the state dir.
                File pushDir = new File(storagePlugins.getStorageDir(), "push");
                PushPlugins statePlugins;
                synchronized (PushPlugins.LOCK) {
                    statePlugins = PushPlugins.instance;
                }
                File stateFile = new File(statePlugins.getStateDir(), "pushState");
                PushCore.instance = PushCore.create(this, pushDir, stateFile);
            }
            pushCore = PushCore.instance;
        }

        boolean handled = false;
        // Holding the core's lock keeps one message's check, record and broadcast from
        // interleaving with another message's.
        synchronized (pushCore) {
            // Only broadcast pushes with an id and time that the state store accepts
            if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(time)
                    && pushCore.pushState.checkAndRecord(pushId, time)) {
                pushCore.onPushAccepted();
                Bundle bundle = new Bundle();
                // Extra keys must match those ThPushBroadcastReceiver reads:
                // "com.welvelix.push.Data" and "push_id".
                bundle.putString("com.welvelix.push.Channel", channel);
                if (data == null) {
                    // With "{}" the receiver's JSON holds no action key, so it resolves an empty
                    // action type and uses the base handling.
                    bundle.putString("com.welvelix.push.Data", "{}");
                } else {
                    bundle.putString("com.welvelix.push.Data", data.toString());
                }
                bundle.putString("push_id", pushId);
                Intent intent = new Intent("com.welvelix.push.intent.RECEIVE");
                intent.putExtras(bundle);
                // Setting the package limits delivery to this app's own receivers.
                intent.setPackage(pushCore.context.getPackageName());
                pushCore.context.sendBroadcast(intent);
                handled = true;
            }
        }
        if (handled) {
            logger.debug("handlePush success");
        } else {
            logger.debug("handlePush failure");
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        logger.debug("onNewToken enter");

        // The token is stored under "firebase_token" with apply(), an asynchronous write; if no
        // editor is returned, the token is not saved.
        SharedPreferences.Editor editor = PushPreferences.CONFIG.getEditor(this);
        if (editor != null) {
            editor.putString("firebase_token", token);
            editor.apply();
        }
    }
}
