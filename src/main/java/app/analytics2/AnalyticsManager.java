/*
 * Dispatches analytics events through a lazily created singleton that holds the application and
 * the TrackHandler lists. trackEvent forwards each allowed event to every handler in the handlers
 * list, after the optional whitelist and blacklist have passed it. Nothing is sent until
 * application is set. reportEvent and sendEvent are plain aliases of trackEvent, and EventParams
 * builds the one-key parameter maps that callers pass in.
 */
package app.analytics2;

import android.annotation.SuppressLint;
import android.app.Application;

import app.common.Logger2;
import app.analytics.handler.TrackHandler;
import app.util.MessageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsManager {
    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    @SuppressLint("StaticFieldLeak")
    public static AnalyticsManager instance = null;

    public Application application;

    /**
     * Copy-on-write lists let handlers be added while trackEvent iterates them on another thread,
     * without ConcurrentModificationException.
     */
    public final List<TrackHandler> pendingHandlers = new CopyOnWriteArrayList<>();
    public final List<TrackHandler> handlers = new CopyOnWriteArrayList<>();
    public final List<TrackHandler> listeners = new CopyOnWriteArrayList<>();
    // The same lists under the names the setup code uses: handlers already initialized, handlers
    // sent events, handlers sent user properties
    public final List<TrackHandler> initializedHandlers = pendingHandlers;
    public final List<TrackHandler> eventHandlers = handlers;
    public final List<TrackHandler> userPropertyHandlers = listeners;
    /**
     * eventHandlers and primaryHandlers both point to handlers, and userPropertyHandlers and
     * secondaryHandlers both point to listeners, so an add through one name shows up under the
     * other.
     */
    public final List<TrackHandler> primaryHandlers = handlers;
    public final List<TrackHandler> secondaryHandlers = listeners;
    // Set once every handler has been initialized
    public boolean initialized;

    /**
     * A null set turns that filter off. With both sets present, an event must be in the whitelist
     * and not in the blacklist, so an event listed in both is dropped.
     */
    public Set<String> whitelist;
    public Set<String> blacklist;

    /**
     * On by default, so every tracked event is also logged with its parameters.
     */
    public boolean debugEnabled = true;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null)
                    instance = new AnalyticsManager();
            }
        }
        return instance;
    }

    public final TaskHolder firstOpenTask = new TaskHolder(null);
    public class TaskHolder {
        public TaskHolder(FirstUiOpenTask task) {}
    }

    /**
     * Events tracked before application is set are dropped, not queued.
     */
    public final boolean isApplicationMissing() {
        if (application == null) {
            logger.error("Set application first", null);
            return true;
        }
        return false;
    }

    public void trackEvent(String event, Map<String, Object> params) {
        if (isApplicationMissing()) return;

        if (whitelist != null && !whitelist.contains(event)) {
            MessageHelper.logConcat("EventWhitelist is enabled. Event is not in white list:  Don't track. Event: ", event, logger);
            return;
        }
        if (blacklist != null && blacklist.contains(event)) {
            MessageHelper.logConcat("EventBlacklist is enabled. Event is in black list. Don't track. Event: ", event, logger);
            return;
        }

        // Handlers run in list order and before the debug log, and an exception from one handler
        // stops the rest.
        for (TrackHandler analytics : handlers)
            analytics.sendEvent(event, params);

        if (debugEnabled) {
            StringBuilder builder = MessageHelper.concatBuilder("sendEvent, eventId: ", event, ", parameters: ");
            String paramsText;
            if (params == null) {
                paramsText = "null";
            } else {
                StringBuilder paramsBuilder = new StringBuilder();
                // For example, {a=1, b=2} logs a newline, then "a => 1" and "b => 2" each on its
                // own line; a one-entry map skips the leading newline.
                if (params.size() > 1) paramsBuilder.append("\n");
                for (Map.Entry<String, Object> entry : params.entrySet())
                    paramsBuilder.append(entry.getKey()).append(" => ").append(entry.getValue()).append("\n");
                paramsText = paramsBuilder.toString();
            }
            MessageHelper.appendAndLog(builder, paramsText, logger);
        }
    }

    // The same as trackEvent, under the name the deferred-link handler uses
    public void reportEvent(String event, Map<String, Object> params) {
        trackEvent(event, params);
    }

    // The same as trackEvent, under the name the store, honor and upgrade screens use
    public void sendEvent(String event, Map<String, Object> params) {
        trackEvent(event, params);
    }

    public static class EventParams {
        // The single-value params under the name the push receiver and music list use.
        public static Map<String, Object> of(String value) {
            return commonParams(value);
        }

        public static Map<String, Object> commonParams(String common) {
            Map<String, Object> params = new HashMap<>();
            params.put("common", common);
            return params;
        }

        public static Map<String, Object> reasonParams(String reason) {
            Map<String, Object> params = new HashMap<>();
            params.put("reason", reason);
            return params;
        }
    }
}
