/*
 * Robolectric tests that start MainActivity against a local content server, whose address goes in
 * the system property paintist.api.base, and check what the gallery fragment lists. Each test
 * opens the activity with openGallery, picks a tag page from the pager with page, and reads the
 * picture ids in that page's adapter with ids. Loading runs on other threads, so every check on
 * loaded data goes through waitFor, which pumps the main looper until its condition holds. The
 * property is set before each test and cleared after it, so each test talks to its own server
 * port.
 */
package app.gallery.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.view.CustomClassicFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.adapter.GalleryAdapter;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** The Gallery tab of MainActivity lists each tag's pictures from the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryServerTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets a new server and
     * no served state carries over.
     */
    ContentServer server = new ContentServer();

    @Before
    public void startServer() throws Exception {
        // start(0) lets the server take any free port and returns its address, which is in place
        // before any activity is built in the test.
        System.setProperty("paintist.api.base", server.start(0));
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so later code in the same JVM no longer
        // sees the closed address.
        System.clearProperty("paintist.api.base");
        server.stop();
    }

    @Test
    public void galleryShowsThePicturesOfTheChosenTag() {
        GalleryFragment gallery = openGallery();
        // The tab strip must list five tags, and page 0 must hold its three pictures, before the
        // assertions read them, so a half-loaded page is never checked.
        waitFor(() -> gallery.galleryList.size() == 5 && ids(page(gallery, 0)).size() == 3);
        assertEquals("Animals", gallery.galleryList.get(2).displayName);
        assertEquals(List.of("1001", "1002", "1003"), ids(page(gallery, 0)));

        // Clicking the tab at index 2, the Animals tag checked above, must move the pager and also
        // load that tag's own pictures.
        gallery.tabLayout.getTabLayout().getTabAt(2).view.performClick();
        waitFor(() -> ids(page(gallery, 2)).size() == 3);
        assertEquals(2, gallery.viewPager.getCurrentItem());
        assertEquals(List.of("1002", "1004", "1006"), ids(page(gallery, 2)));
    }

    @Test
    public void loadingMoreAddsTheNextPageUntilTheServerSaysItWasTheLast() {
        // A remote-config default of 2 for app_LoadMorePageSize spreads the three featured
        // pictures over two pages. It is set before the gallery opens, so the first request
        // already uses it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("app_LoadMorePageSize", (Object) "2"));
        GalleryFragment gallery = openGallery();
        GalleryListFragment featured = page(gallery, 0);
        waitFor(() -> ids(featured).size() == 2);
        assertEquals(List.of("1001", "1002"), ids(featured));
        // Three pictures at two per page make two pages.
        assertEquals(2, featured.totalPages);

        // With false, loadData adds the next page instead of starting over, so the first call
        // appends picture 1003.
        featured.loadData("featured", false);
        waitFor(() -> ids(featured).size() == 3);
        assertEquals(List.of("1001", "1002", "1003"), ids(featured));
        CustomClassicFooter footer = (CustomClassicFooter) featured.refreshLayout.getRefreshFooter();
        assertFalse(footer.noMoreData);

        // A further call past the last page adds nothing, and the footer's noMoreData flag is set.
        // The count stays at 3.
        featured.loadData("featured", false);
        waitFor(() -> footer.noMoreData);
        assertEquals(3, ids(featured).size());
    }

    @Test
    public void aLockedPictureShowsItsBadge() {
        GalleryListFragment featured = page(openGallery(), 0);
        waitFor(() -> ids(featured).size() == 3);
        RecyclerView list = featured.getView().findViewById(R.id.rlv_gallery_content);
        // When the adapter has a header row, that row takes position 0, so the picture's row sits
        // one below its index among the pictures.
        int position = ids(featured).indexOf("1003") + (featured.adapter.hasHeader ? 1 : 0);
        // Picture 1003 is the locked one, so its badge view must be on screen and must have an
        // image.
        ImageView badge = HomeScreen.row(list, position).findViewById(R.id.iv_vip_video);
        assertTrue(badge.isShown());
        assertNotNull(badge.getDrawable());
    }

    static GalleryFragment openGallery() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the fragment transactions queued during setup, so the fragments are attached
        // before the search.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryFragment) {
                return (GalleryFragment) fragment;
            }
        }
        throw new AssertionError("no Gallery tab");
    }

    static GalleryListFragment page(GalleryFragment gallery, int position) {
        // getItem is called on the pager adapter directly. The cast assumes that every page is a
        // GalleryListFragment.
        return (GalleryListFragment) gallery.pagerAdapter.getItem(position);
    }

    static List<String> ids(GalleryListFragment list) {
        List<String> ids = new ArrayList<>();
        // Before the first load the adapter or its items can be null. An empty list is returned
        // then, so waitFor conditions can poll from the start.
        if (list.adapter != null && list.adapter.items != null) {
            for (Object item : list.adapter.items) {
                // Only ColorItem entries carry a picture. Any other kind of item, such as a
                // header, is skipped.
                if (item instanceof GalleryAdapter.ColorItem) {
                    ids.add(((GalleryAdapter.ColorItem) item).info.getId());
                }
            }
        }
        return ids;
    }

    // Answers arrive on network threads and are posted to the main looper
    public static void waitFor(BooleanSupplier condition) {
        // There are up to 100 rounds. Each round advances the looper clock by 100 ms and sleeps 50
        // ms of real time for network threads, so the wait gives up after about 5 s of real time
        // and 10 s of looper time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a success on the last round still
        // passes. Otherwise the test fails with timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
