/*
 * Checks that tapping accept on the policy screen produces both the show and the click consent
 * events. It first confirms from AnalyticsManager's handler list that app startup registered its
 * five tracker handlers last, in a fixed order. It then reads the events back from the INFO lines
 * that ByteBrew logged under its tag, which Robolectric's ShadowLog keeps.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bytebrew.bytebrewlibrary.ByteBrew;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.analytics.ByteBrewTrackHandler;
import app.analytics.handler.AdjustTrackHandler;
import app.analytics.handler.FacebookTrackHandler;
import app.analytics.handler.FirebaseTrackHandler;
import app.analytics.handler.SensorsTrackHandler;
import app.analytics.handler.TrackHandler;
import app.analytics2.AnalyticsManager;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class AcceptPolicyAnalyticsTest {

    @Test
    public void consentEventsReachTheTrackersTheAppRegisters() {
        // The app's start registered its five trackers last, in this order.
        List<TrackHandler> handlers = AnalyticsManager.getInstance().handlers;
        List<Class<?>> last = new ArrayList<>();
        // Only the last five entries are compared, so handlers registered earlier do not affect
        // the check; with fewer than five entries, subList throws IndexOutOfBoundsException.
        for (TrackHandler handler : handlers.subList(handlers.size() - 5, handlers.size())) {
            last.add(handler.getClass());
        }
        // List equality checks both the classes and their order.
        assertEquals(List.of(FirebaseTrackHandler.class, FacebookTrackHandler.class, SensorsTrackHandler.class,
                ByteBrewTrackHandler.class, AdjustTrackHandler.class), last);

        AcceptPolicyActivity policy = Robolectric.buildActivity(AcceptPolicyActivity.class).setup().get();
        policy.findViewById(R.id.tv_accept_policy_accept).performClick();
        ShadowLooper.idleMainLooper();

        // What the ByteBrew stand-in, started by its registered tracker, logged
        List<String> events = new ArrayList<>();
        // Only INFO entries are kept, each trimmed so that the check compares bare event text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ByteBrew.TAG)) {
            if (item.type == Log.INFO) {
                events.add(item.msg.trim());
            }
        }
        // The event list serves as the failure message, so a failing run shows every event that
        // was logged; contains checks presence only, not order or count.
        assertTrue(events.toString(), events.contains("event show_accept_policy"));
        assertTrue(events.toString(), events.contains("event click_accept_policy"));
    }
}
