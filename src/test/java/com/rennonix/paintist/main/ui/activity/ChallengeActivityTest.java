/*
 * Checks the challenge screens against a local ContentServer, whose base address reaches the code
 * under test through the paintist.api.base system property. The cases cover the list screen's
 * loading and tap-to-refresh states, and the path from the Explore tab to a challenge's detail and
 * its first level's painting screen. They also cover a finished level unlocking the next one, and
 * how mergeSessions treats a server session that has no picture. Each test starts its own server
 * before it runs and stops it afterwards. Loading runs off the main thread, so the checks use
 * waitFor on a condition instead of asserting at once.
 */
package com.rennonix.paintist.main.ui.activity;

import static app.gallery.list.GalleryServerTest.waitFor;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ChallengeSessionInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.asset.loader.ChallengeRepository;
import app.cache.PicDrawInfoDao;
import app.gallery.list.ExploreFragment;
import app.ui.adapter.PictureAdapter;
import app.ui.adapter.LevelAdapter;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** Challenges from the Explore tab's strip, served by the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    ContentServer server = new ContentServer();

    @Before
    public void startServer() throws Exception {
        // start(0) returns the server's base address, which is set as paintist.api.base for the
        // code under test.
        System.setProperty("paintist.api.base", server.start(0));
    }

    @After
    public void stopServer() {
        // Cleared so that a later test without a server does not point at this stopped one.
        System.clearProperty("paintist.api.base");
        server.stop();
    }

    /**
     * Returns zero while no adapter is set, which lets waitFor poll a list before its data
     * arrives.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void tapToRefreshShowsOnlyAfterAFailedLoadAndLoadsAgain() throws Exception {
        // The port is kept so the server can come back on the same address the activity already
        // uses.
        int port = java.net.URI.create(System.getProperty("paintist.api.base")).getPort();
        // With the server stopped before the activity is built, its first load fails.
        server.stop();
        ChallengeActivity list = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        // Right after setup the load is still running, so the loading text is shown and the
        // refresh text is hidden.
        assertEquals(View.VISIBLE, list.loadingText.getVisibility());
        assertEquals(View.GONE, list.refreshText.getVisibility());
        waitFor(() -> list.refreshText.getVisibility() == View.VISIBLE);

        server.start(port);
        // Tapping the state container retries: the refresh text hides at once, before the new load
        // finishes.
        list.stateContainer.performClick();
        assertEquals(View.GONE, list.refreshText.getVisibility());
        // The restarted server serves one challenge, so the retried load fills one row.
        waitFor(() -> count(list.listView) == 1);
    }

    @Test
    public void challengeListShowsTheServersChallengesAndADetailItsLevels() {
        MainActivity home = HomeScreen.open();
        ExploreFragment explore = HomeScreen.tab(home, ExploreFragment.class, 1);
        // The Explore tab at position 1 must show the server's single challenge before its more
        // button is used.
        waitFor(() -> count(explore.challengeRecycler) == 1);
        explore.challengeMore.performClick();
        ChallengeActivity list = HomeScreen.follow(home, ChallengeActivity.class);
        waitFor(() -> count(list.listView) == 1);
        TextView title = HomeScreen.row(list.listView, 0).findViewById(R.id.tv_challenge_item_title);
        assertEquals("Star Week", title.getText().toString());

        HomeScreen.row(list.listView, 0).performClick();
        ChallengeDetailActivity detail = HomeScreen.follow(list, ChallengeDetailActivity.class);
        // The detail fills both lists for the challenge: two levels and two pictures.
        waitFor(() -> count(detail.levelList) == 2 && count(detail.pictureList) == 2);
        assertEquals("Star Week", detail.titleText.getText().toString());

        // The first level opens with its story, then the painting screen from "challenge"
        detail.challengeText.performClick();
        idle();
        assertNotNull(shown(detail, "ChallengePrefixPlotDialogFragment"));
        shown(detail, "ChallengePrefixPlotDialogFragment").getView().findViewById(R.id.tv_challenge_prefix_plot_enjoy).performClick();
        idle();
        // The story's enjoy button starts the painting screen with challenge as its open source.
        Intent paint = shadowOf(detail).getNextStartedActivity();
        assertEquals(ColorFillActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals("challenge", paint.getStringExtra(ColorFillActivity.EXTRA_OPEN_FROM_SOURCE));
    }

    @Test
    public void aLevelPaintedToTheEndIsKeptCompletedAndUnlocksTheNext() {
        // The detail is opened directly with challenge id c1, without going through the home
        // screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChallengeDetailActivity.class).putExtra("challenge_id", "c1");
        ActivityController<ChallengeDetailActivity> screen = Robolectric.buildActivity(ChallengeDetailActivity.class, open).setup();
        ChallengeDetailActivity detail = screen.get();
        waitFor(() -> count(detail.pictureList) == 2);
        // Before any painting, the second level is locked.
        assertFalse(((LevelAdapter) detail.levelList.getAdapter()).items.get(1).unlocked);

        // The painting screen keeps the finished picture of level 1; coming back reloads the levels
        new PicDrawInfoDao(detail).insertOrUpdate(new PicDrawInfo("1005", 10, new ArrayList<>(), 0, true, System.currentTimeMillis(), 0, false));
        // Going through pause, stop, restart, start and resume is the return from another screen;
        // on that return the detail reads the finished record written above.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> ((PictureAdapter) detail.pictureList.getAdapter()).getItem(0).finished);
        List<LevelAdapter.LevelItem> levels = ((LevelAdapter) detail.levelList.getAdapter()).items;
        assertTrue(levels.get(0).info.isHasCompleted());
        assertTrue(levels.get(1).unlocked);
        // The completed state is stored and not only shown: the repository's local sessions for c1
        // report it too.
        assertTrue(ChallengeRepository.Holder.INSTANCE.listLocalSessions(detail, "c1").get(0).isHasCompleted());
        // Once the level is done, the action text becomes the enjoy string.
        assertEquals(detail.getString(R.string.enjoy), detail.challengeText.getText().toString());

        // The finished level replays its closing story
        detail.challengeText.performClick();
        idle();
        assertNotNull(shown(detail, "ChallengeSuffixPlotDialogFragment"));
    }

    @Test
    public void aSessionAfterOneWithoutAPictureIsKeptWhenNoSessionIsStoredYet() {
        // The server's first session comes without its picture; nothing is stored for the challenge yet
        ChallengeSessionInfo noPicture = new ChallengeSessionInfo();
        noPicture.setSession_id("c1s1");
        ChallengeSessionInfo house = new ChallengeSessionInfo();
        house.setSession_id("c1s2");
        PictureItemInfo picture = new PictureItemInfo();
        picture.setId("1003");
        house.setSession_pic_item(picture);

        // With nothing stored yet, the session without a picture is dropped, and the next one is
        // kept with its picture id and stored as the challenge's local sessions.
        List<LocalChallengeSessionInfo> merged = ChallengeRepository.Holder.INSTANCE
                .mergeSessions(RuntimeEnvironment.getApplication(), "c1", Arrays.asList(noPicture, house));
        // Only one session remains: the one without a picture is left out.
        assertEquals(1, merged.size());
        assertEquals("c1s2", merged.get(0).getId());
        assertEquals("1003", merged.get(0).getPicId());
        assertEquals("c1s2", ChallengeRepository.Holder.INSTANCE.listLocalSessions(RuntimeEnvironment.getApplication(), "c1").get(0).getId());
    }
}
