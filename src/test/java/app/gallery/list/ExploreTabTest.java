/*
 * Drives the Explore tab against a local ContentServer, or against an address with no server, and
 * reads the group titles from the tab's rows. The API base goes in through the paintist.api.base
 * system property; the after hook clears it and stops the server, so each test sets its own. The
 * first test then follows one group to its details screen and a picture to the painting screen,
 * which painted checks.
 */
package app.gallery.list;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPrefs;
import app.ui.adapter.ExploreAdapter;
import app.ui.adapter.GalleryAdapter;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** The Explore tab lists the groups the server gives (the top group aside), else the bundled ones, and opens one group's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {
    /**
     * Only the first test starts the server; stopServer still stops it after both tests.
     */
    ContentServer server = new ContentServer();

    @After
    public void stopServer() {
        System.clearProperty("paintist.api.base");
        server.stop();
    }

    /**
     * Reads tv_title from each row in child order, so comparing with a list checks the order and
     * that no extra row exists.
     */
    static List<String> titles(ExploreFragment explore) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < explore.containerLayout.getChildCount(); i++) {
            titles.add(((TextView) explore.containerLayout.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void exploreListsTheServersGroupsAndOpensOne() throws Exception {
        System.setProperty("paintist.api.base", server.start(0));
        MainActivity home = HomeScreen.open();
        ExploreFragment explore = HomeScreen.tab(home, ExploreFragment.class, 1);
        // Groups load after the tab opens, so the test polls until the titles match exactly.
        waitFor(() -> titles(explore).equals(List.of("Sea and Sky")));
        View row = explore.containerLayout.getChildAt(0);
        ExploreAdapter pictures = (ExploreAdapter) ((RecyclerView) row.findViewById(R.id.rv_explore)).getAdapter();
        assertEquals(3, pictures.getItemCount());

        row.findViewById(R.id.iv_more).performClick();
        ExploreDetailsActivity details = HomeScreen.follow(home, ExploreDetailsActivity.class);
        assertEquals("Sea and Sky", ((TextView) details.findViewById(R.id.iv_group_title)).getText().toString());
        List<String> ids = new ArrayList<>();
        // Each item is cast to ColorItem, so any other item type in the list fails the test.
        for (GalleryAdapter.Item item : details.mExploreItemAdapter.items) {
            ids.add(((GalleryAdapter.ColorItem) item).info.getId());
        }
        assertEquals(List.of("1006", "1005", "1003"), ids);

        // A free picture opens in the painting screen
        HomeScreen.row(details.findViewById(R.id.trv_group_info), 0).performClick();
        // Row 0 is 1006, the first id above, so tapping it starts painting that picture.
        assertEquals("1006", painted(details));
    }

    /** The picture of the painting screen the activity started last. */
    public static String painted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees a later start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ColorFillActivity.class.getName(), next.getComponent().getClassName());
        return ((ColorFillInfo) next.getParcelableExtra("color_fill_info")).getId();
    }

    @Test
    public void withNoServerAnswerTheBundledGroupsShow() {
        // Port 1 on loopback normally has no listener, so requests fail and the bundled groups
        // must show.
        System.setProperty("paintist.api.base", "http://127.0.0.1:1/api");
        HomeScreen.startFresh();
        AppPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setNeedShowGuide(RuntimeEnvironment.getApplication(), false);
        // The start copies the bundled lists in place before it opens home
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // peek leaves the intent queued, so the next line can take it and start home with it.
        waitFor(() -> shadowOf(landing).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ExploreFragment explore = HomeScreen.tab(home, ExploreFragment.class, 1);
        // Calm Evenings is the bundled group expected in place of the server's groups.
        waitFor(() -> titles(explore).equals(List.of("Calm Evenings")));
    }
}
