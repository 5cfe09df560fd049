/*
 * Counts started activities to tell when the app leaves the foreground and when it comes back, and
 * on each change builds a JSON payload from the static JsonUtils fields and hands it to a
 * SessionEndRunnable on JsonUtils.executor. Events are sent only while JsonUtils.initialized is
 * true, but the session flags change either way. The close path measures session length from
 * JsonUtils.sessionStartTime, which the open path resets on each return. A game_open can only
 * follow a close, because sessionEnded is armed at the end of onActivityStopped and cleared by the
 * next start.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.MessageHelper;

/**
 * CLASS NAME: SessionLifecycleCallbacks
 * DESCRIPTION: Implements ActivityLifecycleCallbacks to track app foreground/background state.
 *              Sends 'game_open' events when the app returns from the background
 *              and 'game_close' events when the last activity of the task is stopped.
 */
public class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every callbacks instance shares it: set true when the app returns from the
     * background, false when the last task-root activity stops.
     */
    public static boolean inSession = false; // Tracks whether the user is in an active session
    /**
     * Starts false, so the first activity start of the process sends no game_open; only a stop
     * that ended the session arms it.
     */
    public boolean sessionEnded = false;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; reaching zero triggers
     * the session-end check.
     */
    public int activityCount = 0;


    /**
     * Creation, resume, saving state and destruction play no part in session tracking, so these
     * callbacks are left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Pairs with the decrement in onActivityStopped; when activity B starts before activity A
        // stops, the count goes 1, 2, 1 and never reaches zero, so switching screens ends no
        // session.
        activityCount++;
        if (sessionEnded) {
            // Check if the user has just returned to the app from the background.
            inSession = true;
            sessionEnded = false;
            // Without initialization the flags above still flip, so the user counts as back in
            // session, but no event is sent.
            if (JsonUtils.initialized) {
                // Update Last Session Time
                JsonUtils.sessionStartTime = new Date();
                JSONObject mainJson = new JSONObject();
                JSONObject eventJson = new JSONObject();
                try {
                    // Create Event Data
                    eventJson.put("eventType", "game_open");
                    // Both payloads carry the same main fields and differ only in category and in
                    // what externalData holds.
                    eventJson.put("userLocale", JsonUtils.userLocale);
                    // Create Main Data
                    mainJson.put("user_adid", JsonUtils.adId);
                    mainJson.put("game_id", JsonUtils.gameId);
                    mainJson.put("sdk_version", "0.0.7");
                    mainJson.put("geo", JsonUtils.geo);
                    mainJson.put("engine_version", JsonUtils.engineVersion);
                    mainJson.put("version_number", JsonUtils.versionNumber);
                    mainJson.put("bundle_id", JsonUtils.bundleId);
                    mainJson.put("deviceCarrier", JsonUtils.deviceCarrier);
                    mainJson.put("carrierCodes", JsonUtils.carrierCodes);
                    mainJson.put("deviceScreenSize", JsonUtils.deviceScreenSize);
                    mainJson.put("deviceCapacity", JsonUtils.deviceCapacity);
                    mainJson.put("device_maker", JsonUtils.deviceMaker);
                    mainJson.put("device_name", JsonUtils.deviceName);
                    mainJson.put("device", JsonUtils.device);
                    mainJson.put("os_version", JsonUtils.osVersion);
                    mainJson.put("platform", "Android");
                    // The open event goes under category "user", with the event name carried in
                    // externalData as eventType.
                    mainJson.put("category", "user");
                    mainJson.put("user_id", JsonUtils.userId);
                    mainJson.put("session_id", JsonUtils.sessionId);
                    mainJson.put("externalData", eventJson);
                } catch (JSONException e) {
                    Log.i("ByteBrew Exception", e.getMessage());
                    // Returning skips the send only; the flags were already changed above, so the
                    // session still counts as resumed.
                    return;
                }
                try {
                    Log.i("ByteBrew", "Creating User Event");
                    Executor executor = JsonUtils.executor;
                    // A new ApiConfig is built for every event, so it picks up the current
                    // executor and key each time.
                    ApiConfig apiClient = new ApiConfig(executor, JsonUtils.gameId, JsonUtils.apiKey);
                    // A null executor or a refused task throws here; the catch below logs it and
                    // the event is dropped.
                    executor.execute(new SessionEndRunnable(apiClient, mainJson));
                } catch (Exception e) {
                    Log.i("ByteBrew Exception", "Create User Resume: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("ByteBrew", "App Paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("ByteBrew", "App Stopped");
        activityCount--;
        // Only the drop to zero counts, meaning no started activity of this app is left.
        if (activityCount == 0) {
            Log.d("ByteBrew", "No More Activities");
            // If the last activity to stop is not the task root, nothing below runs and
            // sessionEnded stays false, so the next start sends no game_open.
            if (activity.isTaskRoot()) {
                inSession = false;
                // The last activity of the task has stopped: end the session.
                if (JsonUtils.initialized) {
                    // Both times are subtracted and the difference is divided by 1000 with integer
                    // division, so a difference of 125,900 gives 125; the result is cast to int.
                    int firstSessionTimestamp = (int) ((MessageHelper.currentTimestamp() - JsonUtils.sessionStartTime.getTime()) / 1000);
                    JSONObject mainJson = new JSONObject();
                    JSONObject eventJson = new JSONObject();
                    // The flag lets a JSON failure skip the send but still reach sessionEnded =
                    // true below, unlike the open path, which returns early.
                    boolean eventCreated = true;
                    try {
                        // Create Event Data
                        eventJson.put("sessionLength", "" + firstSessionTimestamp);
                        // Create Main Data
                        mainJson.put("user_adid", JsonUtils.adId);
                        mainJson.put("game_id", JsonUtils.gameId);
                        mainJson.put("sdk_version", "0.0.7");
                        mainJson.put("geo", JsonUtils.geo);
                        mainJson.put("engine_version", JsonUtils.engineVersion);
                        mainJson.put("version_number", JsonUtils.versionNumber);
                        mainJson.put("bundle_id", JsonUtils.bundleId);
                        mainJson.put("deviceCarrier", JsonUtils.deviceCarrier);
                        mainJson.put("carrierCodes", JsonUtils.carrierCodes);
                        mainJson.put("deviceScreenSize", JsonUtils.deviceScreenSize);
                        mainJson.put("deviceCapacity", JsonUtils.deviceCapacity);
                        mainJson.put("device_maker", JsonUtils.deviceMaker);
                        mainJson.put("device_name", JsonUtils.deviceName);
                        mainJson.put("device", JsonUtils.device);
                        mainJson.put("os_version", JsonUtils.osVersion);
                        mainJson.put("platform", "Android");
                        mainJson.put("category", "game_close");
                        mainJson.put("user_id", JsonUtils.userId);
                        mainJson.put("session_id", JsonUtils.sessionId);
                        mainJson.put("externalData", eventJson);
                    } catch (JSONException e) {
                        Log.i("ByteBrew Exception", e.getMessage());
                        eventCreated = false;
                    }
                    if (eventCreated) {
                        try {
                            Log.i("ByteBrew: ", "Creating Session End Event");
                            // The same executor and runnable type carry both the close and the
                            // open events.
                            Executor executor = JsonUtils.executor;
                            ApiConfig apiClient = new ApiConfig(executor, JsonUtils.gameId, JsonUtils.apiKey);
                            executor.execute(new SessionEndRunnable(apiClient, mainJson));
                        } catch (Exception e) {
                            Log.i("ByteBrew Exception", "CreateNewUser: " + e.getMessage());
                        }
                    }
                }
                // Set even when JsonUtils is not initialized or the payload failed, so the next
                // start always restores the in-session state.
                sessionEnded = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
