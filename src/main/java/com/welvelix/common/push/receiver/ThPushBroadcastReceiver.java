/*
 * Handles the receive, open and dismiss callbacks for push messages and decides for each whether
 * it is one of the app's custom actions or should fall back to the base receiver, recording an
 * analytics event either way. Every handler reads the push id and action type, substitutes "NONE"
 * for missing values and stops early if PushMessageManager is not initialized. Custom actions
 * record a "push_custom_*" event carrying the push id. Other pushes go through trackPushEvent with
 * their action type, and for receive and open the base class is called first. For receive, the
 * action type is read from the JSON payload that PushFirebaseMessagingService puts in the
 * "com.welvelix.push.Data" extra.
 */
package com.welvelix.common.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import lib.common.base.push.PushMessageManager;
import app.common.core.push.receiver.PushBaseReceiver;
import app.asset.loader.PushBroadcastHandler;
import app.asset.loader.PushNotifier;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ThPushBroadcastReceiver extends PushBaseReceiver {
    public static final Logger2 logger = new Logger2("ThPushBroadcastReceiver");

    @Override
    public void onPushDismiss(Context context, Intent intent) {
        logger.debug("==> onPushDismiss");
        String pushId = intent.getStringExtra("push_id");
        logger.debug("push message id: " + pushId);

        // Null or empty ids both become "NONE", so the analytics parameter always has a value.
        if (TextUtils.isEmpty(pushId)) {
            pushId = "NONE";
        }

        // When the manager is not initialized, no event of any kind is tracked for this push.
        if (!PushMessageManager.isInitialized()) {
            logger.error("PushManager is not initialized and skip this onPushDismiss, please check the PushManger.init() config", null);
            return;
        }

        String actionType = intent.getStringExtra("intent_action_type");
        // A missing action type becomes "NONE", which matches no custom action, so the push takes
        // the generic path.
        if (actionType == null) {
            actionType = "NONE";
        }

        PushMessageManager.getInstance(context);
        Bundle args = intent.getBundleExtra("intent_action_extras");
        boolean handled;
        // Only three jump actions count as custom on dismiss; "action_jump_daily_recall" is absent
        // from this list, unlike in onPushOpen, so dismissing it records a generic push_dismiss
        // event.
        if ("action_jump_daily_new".equals(actionType) || "action_jump_add_point".equals(actionType)
                || "action_jump_paint_continue".equals(actionType)) {
            // Missing extras are only logged; the dismissal is still counted as custom.
            if (args == null) {
                PushBroadcastHandler.logger.error("onHandlePushDismiss extras is null", null);
            }
            handled = true;
        } else {
            handled = false;
        }
        if (handled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("push_id", pushId);
            AnalyticsManager.getInstance().trackEvent("push_custom_dismiss", params);
        } else {
            // Unlike the open and receive paths, no base-class method is called here, so a
            // non-custom dismissal only produces the generic event.
            trackPushEvent("push_dismiss", actionType);
        }
    }

    @Override
    public void onPushOpen(Context context, Intent intent) {
        logger.debug("==> onPushOpen");
        String pushId = intent.getStringExtra("push_id");
        logger.debug("push message id: " + pushId);

        if (!PushMessageManager.isInitialized()) {
            logger.error("PushManager is not initialized and skip this onPushOpen, please check the PushManger.init() config", null);
            return;
        }

        if (TextUtils.isEmpty(pushId)) {
            pushId = "NONE";
        }

        String actionType = intent.getStringExtra("intent_action_type");
        if (actionType == null) {
            actionType = "NONE";
        }

        PushMessageManager.getInstance(context);
        Bundle args = intent.getBundleExtra("intent_action_extras");
        boolean handled;
        // Four jump actions are custom on open, including the daily recall action.
        if ("action_jump_daily_new".equals(actionType) || "action_jump_add_point".equals(actionType)
                || "action_jump_paint_continue".equals(actionType) || "action_jump_daily_recall".equals(actionType)) {
            // The extras supply the color fill info, picture module and recall info used to open
            // the target screen; a missing key yields null for that argument.
            if (args != null) {
                PushBroadcastHandler.logger.debug("start activity for push open action extras");
                ColorFillInfo colorFillInfo = (ColorFillInfo) args.getParcelable("color_fill_info");
                String pictureModule = args.getString("picture_module");
                String recallInfo = args.getString("recall_info");
                new PushNotifier(context).openPushAction(actionType, colorFillInfo, pictureModule, recallInfo);
            } else {
                PushBroadcastHandler.logger.error("onHandlePushOpen extras is null", null);
            }
            // This is set even when the extras were missing and nothing was opened, so
            // push_custom_open is still tracked.
            handled = true;
        } else {
            handled = false;
        }
        if (handled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("push_id", pushId);
            AnalyticsManager.getInstance().trackEvent("push_custom_open", params);
        } else {
            // Non-custom opens get the base class's handling before the generic event is recorded.
            super.onPushOpen(context, intent);
            trackPushEvent("push_open", actionType);
        }
    }

    @Override
    public void onPushReceive(Context context, Intent intent) {
        logger.debug("==> onPushReceive");

        String pushDataString = intent.getStringExtra("com.welvelix.push.Data");
        String pushId = intent.getStringExtra("push_id");

        // Without a payload nothing is tracked, not even the generic receive event.
        if (pushDataString == null) {
            logger.error("Can not get push data from intent.", null);
            return;
        }

        if (!PushMessageManager.isInitialized()) {
            logger.error("PushManager is not initialized and skip this onPushReceive, please check the PushManger.init() config", null);
            return;
        }

        logger.debug("Received push data: " + pushDataString);
        logger.debug("push message id: " + pushId);
        if (TextUtils.isEmpty(pushId)) {
            pushId = "NONE";
        }

        // If the payload cannot be parsed, the action type stays "NONE". That value is non-empty,
        // but the second parse below fails on the same string, so the push still reaches the base
        // handling.
        String actionType = "NONE";
        String customString = intent.getStringExtra("com.welvelix.push.Data");
        JSONObject customJson = null;
        if (!TextUtils.isEmpty(customString)) {
            try {
                customJson = new JSONObject(customString);
            } catch (JSONException e) {
                logger.error("Unexpected JSONException when receiving push data: ", e);
            }
        }
        if (customJson != null) {
            PushMessageManager.getInstance(context);
            // optString returns "" for a missing key, so an empty result after all three lookups
            // means the payload names no action.
            actionType = customJson.optString("custom_action_type");
            // Fall back to the other keys that may carry the action
            if (TextUtils.isEmpty(actionType)) {
                actionType = customJson.optString("action");
            }
            if (TextUtils.isEmpty(actionType)) {
                actionType = customJson.optString("action_type");
            }
        }


        // Example: a payload of {"action":"x"} gives actionType "x", which is passed to
        // handlePushData with the parsed JSON, records push_custom_receive and returns. A payload
        // of {} leaves actionType "", which skips this block and tracks push_receive with an empty
        // action type.
        try {
            JSONObject json = new JSONObject(pushDataString);
            PushMessageManager.getInstance(context);
            if (!TextUtils.isEmpty(actionType)) {
                PushNotifier pushNotifier = new PushNotifier(context);
                // pushId was already defaulted to "NONE" above, so perfix here is always the
                // non-empty id.
                String perfix = TextUtils.isEmpty(pushId) ? "NONE" : pushId;
                pushNotifier.handlePushData(perfix, actionType, json);

                HashMap<String, Object> params = new HashMap<>();
                params.put("push_id", pushId);
                AnalyticsManager.getInstance().trackEvent("push_custom_receive", params);
                return;
            }
        } catch (JSONException e) {
            logger.error("Unexpected JSONException when receiving push data: ", e);
        }
        // Reached when no action type was found or the payload failed to parse.
        super.onPushReceive(context, intent);
        trackPushEvent("push_receive", actionType);
    }

    /**
     * Sends the named event with parameters built from the action type; both callers pass values
     * already defaulted from null.
     */
    public final void trackPushEvent(@NonNull String eventName, @NonNull String pushActionType) {
        AnalyticsManager.getInstance().trackEvent(eventName, AnalyticsManager.EventParams.of(pushActionType));
    }
}
