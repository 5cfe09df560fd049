/*
 * Defines the contract every analytics backend implements: a one-time initialize, page and
 * activity lifecycle calls, user properties as key/value pairs, and named events with a parameter
 * map.
 */
package app.analytics.handler;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import java.util.List;
import java.util.Map;

public interface TrackHandler {
    void trackPageView(Activity activity);
    void trackPageCreate(Activity activity);

    void initialize(Application application);

    void onActivityStarted(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityStopped(Activity activity);

    void setUserProperties(List<Pair<String, String>> properties);

    void sendEvent(String event, Map<String, Object> params);
}
