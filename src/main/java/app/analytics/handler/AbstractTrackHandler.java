/*
 * Gives every analytics handler the same page tracking. Both page methods read the activity's
 * class names and pass them to the subclass's sendEvent as a "page_view" or "page_view_create"
 * event. The start, pause and stop callbacks do nothing unless a subclass overrides them.
 */
package app.analytics.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.util.MessageHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTrackHandler implements TrackHandler {
    @Override
    public void trackPageView(Activity activity) {
        String name = activity.getClass().getName();
        String simpleName = activity.getClass().getSimpleName();
        // A null or empty full class name skips the page view entirely, while the simple name is
        // optional.
        if (TextUtils.isEmpty(name)) return;
        // The next put adds to this map, so the code relies on singleEntryMap returning a map that
        // accepts put.
        Map<String, Object> params = MessageHelper.singleEntryMap("view_name", name);
        if (!TextUtils.isEmpty(simpleName))
            params.put("view_simple_name", simpleName);
        sendEvent("page_view", params);
    }

    @Override
    public void trackPageCreate(Activity activity) {
        // Unlike trackPageView, both names are put without empty checks, so an anonymous activity
        // class sends an empty simple name.
        Map<String, Object> params = new HashMap<>();
        params.put("view_name", activity.getClass().getName());
        params.put("view_simple_name", activity.getClass().getSimpleName());

        sendEvent("page_view_create", params);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}
}
