/*
 * Checks AnalyticsManager's event filters by adding a recording handler to the shared instance and
 * tracking three events.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.handler.AbstractTrackHandler;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void whiteAndBlackListsDecideWhichEventsAreSent() {
        final List<String> sent = new ArrayList<>();
        AbstractTrackHandler recorder = new AbstractTrackHandler() {
            @Override public void initialize(Application application) {}
            @Override public void setUserProperties(List<Pair<String, String>> properties) {}
            @Override public void sendEvent(String event, Map<String, Object> params) { sent.add(event); }
        };
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.handlers.add(recorder);
        try {
            // An event passes only if it is whitelisted and not blacklisted: show_accept_policy is
            // not whitelisted and th_first_open is in both lists, so only click_accept_policy
            // reaches the handler.
            manager.whitelist = Set.of("click_accept_policy", "th_first_open");
            manager.blacklist = Set.of("th_first_open");
            manager.trackEvent("show_accept_policy", null);
            manager.trackEvent("th_first_open", null);
            manager.trackEvent("click_accept_policy", null);
            assertEquals(List.of("click_accept_policy"), sent);
        } finally {
            manager.handlers.remove(recorder);
            manager.whitelist = null;
            manager.blacklist = null;
        }
    }
}
