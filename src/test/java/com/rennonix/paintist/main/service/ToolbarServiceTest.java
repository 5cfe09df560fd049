/*
 * Checks that the app starts ToolbarService on launch, and that the service posts its notification
 * and runs in the foreground. It also checks that turning off a toggle in the settings screen
 * sends the service a stop_service start, which stops it and removes the notification. Robolectric
 * records service starts without running them. nextStart pulls the recorded intents for
 * ToolbarService, and each one is replayed through a ServiceController. toggle finds a settings
 * row by its item id in the view tree.
 */
package com.rennonix.paintist.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class ToolbarServiceTest {

    /**
     * Depth-first search that checks a view before its children and returns the first
     * ThinkListItemViewToggle with the given itemId, or null when none matches.
     */
    static ThinkListItemViewToggle toggle(View view, int itemId) {
        if (view instanceof ThinkListItemViewToggle && ((ThinkListItemViewToggle) view).itemId == itemId) {
            return (ThinkListItemViewToggle) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThinkListItemViewToggle found = toggle(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next service start the app made for the class, skipping others. */
    static Intent nextStart(Application app, Class<?> service) {
        // Each getNextStartedService call removes the intent it returns, so starts for other
        // services are consumed here and a later call sees only newer starts; the loop ends at
        // null once the queue is empty.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            // Intents without a component are skipped, since only an explicit start names the
            // service class.
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void appStartsTheQuickPlayBarAndTheSettingsSwitchStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // No screen is driven first: the application's own startup has already queued this start.
        Intent start = nextStart(app, ToolbarService.class);
        assertNotNull("the app starts the bar on launch", start);
        // Replays the launch start with flags 0 and start id 1; the later stop uses start id 2.
        ServiceController<ToolbarService> controller = Robolectric.buildService(ToolbarService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns what is posted under id 201110, or null; the same id is checked
        // again after the stop.
        assertNotNull(shadowOf(nm).getNotification(201110));
        // The service went to the foreground with its notification still attached to it.
        assertTrue(shadowOf(controller.get()).isLastForegroundNotificationAttached());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the row with item id 14 in the general list flips its switch off.
        toggle(settings.findViewById(R.id.tl_general), 14).performClick();
        ShadowLooper.idleMainLooper();
        // The settings screen stops the service through another start, not stopService, so the
        // stop shows up in the same start queue.
        Intent stop = nextStart(app, ToolbarService.class);
        assertEquals("stop_service", stop.getAction());
        // withIntent swaps the controller's intent, so the running instance handles the stop
        // action.
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertNull(shadowOf(nm).getNotification(201110));
    }
}
