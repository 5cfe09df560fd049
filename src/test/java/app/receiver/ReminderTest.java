/*
 * Robolectric tests of the reminder posted when the phone is unlocked. A USER_PRESENT broadcast
 * leads to a notification with id 100300 from the bundled list, or id 100200 from the list fetched
 * from the content server. The tests move the default time zone so that the present moment reads a
 * chosen hour, and set the last session seven hours back before unlocking. Singletons that hold an
 * app context are cleared before each test, and the saved zone is restored after it. One more test
 * starts the application a second time and counts the reminder work that was not cancelled.
 */
package app.receiver;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.rennonix.paintist.main.business.NotificationRemindWorker;
import com.welvelix.common.push.service.PushMessageTest;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.asset.loader.NotificationManager2;
import app.network.api.ApiClient;
import app.network.api.TrackingManager;
import app.prefs.AppPrefs;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    final TimeZone savedZone = TimeZone.getDefault();

    /** The unlock receiver's manager and the api client keep the app context they were made with. */
    @Before
    public void freshSingletons() {
        // Nulling the static instances drops objects still tied to an earlier test's application
        // context.
        NotificationManager2.instance = null;
        TrackingManager.instance = null;
        ApiClient.instance = null;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** A time zone in which the present moment reads hour:minute. */
    static TimeZone zoneAt(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Gives the minutes from UTC's current time to the wanted time. Wanting 9:00 when UTC
        // reads 13:30 gives 540 - 810 = -270.
        int offset = (hour * 60 + minute) - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // Folds the offset into -720..719. -270 stays -270. Wanting 9:00 when UTC reads 22:00
        // gives -780, which becomes floorMod(-60, 1440) - 720 = 660, that is +11:00.
        offset = Math.floorMod(offset + 720, 1440) - 720;
        // The sign comes first, then hours and minutes from the absolute value, so -270 becomes
        // GMT-04:30.
        return TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60));
    }

    static void unlock(Context app) {
        // The system sends USER_PRESENT on unlock. Idling the main looper runs the receivers for
        // it.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unlockPostsTheLocalReminderOnlyInsideABundledTimeWindow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric runs the application's onCreate before each test, so work under this tag
        // shows that startup scheduled it.
        assertFalse("the app schedules the list refresh",
                WorkManager.getInstance(app).getWorkInfosByTag(NotificationRemindWorker.TAG).get().isEmpty());
        // The last session is set seven hours back, in milliseconds, before any unlock.
        AppPrefs.setLastSessionTime(app, System.currentTimeMillis() - 7 * 3600_000L);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // 14:00 lies between the morning and the evening windows of raw/local_notification_time
        TimeZone.setDefault(zoneAt(14, 0));
        // Two unlocks at 14:00 still post nothing, so more unlocks outside a window do not bring
        // the reminder.
        unlock(app);
        unlock(app);
        assertNull(shadowOf(nm).getNotification(100300));

        // The same moment read as 9:00 falls in the morning window, and one unlock then posts
        // 100300.
        TimeZone.setDefault(zoneAt(9, 0));
        unlock(app);
        assertNotNull("the first entry of the bundled list is shown", shadowOf(nm).getNotification(100300));
    }

    @Test
    public void aSecondAppStartKeepsASingleReminderWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onCreate is called a second time on the same application, which Robolectric has already
        // created once.
        app.onCreate();
        ShadowLooper.idleMainLooper();
        int live = 0;
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag(NotificationRemindWorker.TAG).get()) {
            // Cancelled entries are not counted. Exactly one live entry must remain after the
            // second start.
            if (work.getState() != WorkInfo.State.CANCELLED) {
                live++;
            }
        }
        assertEquals(1, live);
    }

    @Test
    public void unlockPostsTheFetchedListsPictureReminderWithItsPicture() throws Exception {
        ContentServer server = new ContentServer();
        // This test starts its own server, so the property is set here rather than in a setup
        // method.
        System.setProperty("paintist.api.base", server.start(0));
        try {
            Context app = RuntimeEnvironment.getApplication();
            // What the app's NotificationRemindWorker runs on its schedule
            TrackingManager.getInstance(app).refreshLocalPushList();
            // The fetched list counts as stored once the main preferences file holds the
            // local_push_list_data key.
            waitFor(() -> app.getSharedPreferences("main", 0).contains("local_push_list_data"));
            AppPrefs.setLastSessionTime(app, System.currentTimeMillis() - 7 * 3600_000L);
            TimeZone.setDefault(zoneAt(9, 0));
            unlock(app);
            unlock(app);
            // The fetched list's first entry: picture 1006's draft, 128 px square
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fetched-list reminder has its own id, 100200. It is waited for because it can
            // arrive after unlock returns.
            waitFor(() -> shadowOf(nm).getNotification(100200) != null);
            assertEquals(128, PushMessageTest.picture(shadowOf(nm).getNotification(100200), R.id.iv_logo).getWidth());
        } finally {
            // The finally block clears the property and stops the server even when an assertion
            // fails.
            System.clearProperty("paintist.api.base");
            server.stop();
        }
    }
}
