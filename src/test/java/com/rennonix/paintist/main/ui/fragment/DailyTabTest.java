/*
 * Drives the Daily tab against a local ContentServer whose address each test installs as the
 * paintist.api.base property and removes afterwards. The first test waits for the recommendation
 * and a six-picture archive, checks the countdown and the month header, then opens an archived
 * picture and today's, reading which one was opened through ExploreTabTest.painted. The second
 * checks that the Explore tab's daily-more link leads to a DailyActivity holding a DailyFragment.
 */
package com.rennonix.paintist.main.ui.fragment;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.MonthGroup;
import com.rennonix.paintist.main.ui.activity.DailyActivity;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gallery.list.ExploreFragment;
import app.gallery.list.ExploreTabTest;
import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** The Daily tab shows the day's recommended picture with its countdown and the archive by month. */
@RunWith(RobolectricTestRunner.class)
public class DailyTabTest {
    ContentServer server = new ContentServer();

    @Before
    public void startServer() throws Exception {
        System.setProperty("paintist.api.base", server.start(0));
    }

    @After
    public void stopServer() {
        System.clearProperty("paintist.api.base");
        server.stop();
    }

    /**
     * Flattens the adapter's month groups into one list of picture ids, in group order and then in
     * picture order within each group.
     */
    static List<String> archive(DailyFragment daily) {
        List<String> ids = new ArrayList<>();
        for (MonthGroup group : daily.dailyAdapter.groups) {
            for (ColorFillInfo info : group.mColorFillInfos) {
                ids.add(info.getId());
            }
        }
        return ids;
    }

    @Test
    public void dailyTabShowsTodaysPictureAndTheArchive() {
        MainActivity home = HomeScreen.open();
        DailyFragment daily = HomeScreen.tab(home, DailyFragment.class, 2);
        // Six is the size of the archive the server returns, ids 1001 to 1006 as asserted below.
        waitFor(() -> daily.recommendInfo != null && archive(daily).size() == 6);
        // The server leaves the day's own picture out of the recommendation
        assertEquals("1001", daily.recommendInfo.getId());
        // The countdown lies in (0, 24 h]; 24 * 3600 * 1000 is 86,400,000 ms, written as a long.
        assertTrue(daily.countdownMillis > 0 && daily.countdownMillis <= 24 * 3600 * 1000L);
        // The label must equal AppUtils' formatting of the very same millis value.
        assertEquals(AppUtils.formatCountdown(daily.countdownMillis), daily.countdownText.getText().toString());

        // Newest first: the ids run from 1006 down to 1001.
        assertEquals(List.of("1006", "1005", "1004", "1003", "1002", "1001"), archive(daily));
        // The month name uses the default locale, the same one the header is expected to use.
        String month = LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault());
        // Row 0 is the month header, so the pictures begin at row 1.
        assertEquals(month, ((TextView) HomeScreen.row(daily.recyclerView, 0).findViewById(R.id.tv_title)).getText().toString());
        HomeScreen.row(daily.recyclerView, 1).performClick();
        // Row 1 holds the first archived picture, 1006.
        assertEquals("1006", ExploreTabTest.painted(home));

        // Today's picture opens once its cover is taken off
        daily.openButton.performClick();
        // The diffuse view only gets its click listener once the open button's work is done, so
        // the test waits for it.
        waitFor(() -> daily.diffuseView.hasOnClickListeners());
        daily.diffuseView.performClick();
        // peek, unlike getNextStartedActivity, leaves the started intent in the queue.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("1001", ExploreTabTest.painted(home));
    }

    @Test
    public void exploresDailyMoreOpensTheArchiveScreen() {
        MainActivity home = HomeScreen.open();
        ExploreFragment explore = HomeScreen.tab(home, ExploreFragment.class, 1);
        explore.getView().findViewById(R.id.tv_daily_more).performClick();
        DailyActivity screen = HomeScreen.follow(home, DailyActivity.class);
        // Index 0 is the first fragment the activity's manager holds.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof DailyFragment);
    }
}
