/*
 * Robolectric test of the Mine tab, which sorts stored painting records and likes into
 * in-progress, finished and liked pages. Records go straight into the database through paint, the
 * home screen opens on the Mine tab, and shown reads each page's picture ids. After a record
 * changes, a Badge event on the EventBus prompts the tab to reload, and the picture moves to the
 * other page.
 */
package app.gallery.list;

import static app.gallery.list.GalleryServerTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Point;

import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.model.MineType;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.HomeScreen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.PicDrawInfoDao;
import app.model.Badge;
import app.prefs.AppUtils;
import app.ui.adapter.StoreGridAdapter;

/** The Mine tab lists my pictures in progress, finished and liked, from the painting records and likes. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Saves a picture's record as the painting screen does on leaving it: painted of total areas. */
    static void paint(Context context, String id, int painted, int total) {
        // One point is added per painted area, so the list's size is the painted count.
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < painted; i++) {
            points.add(new Point(i, i));
        }
        // The finished flag is true only when painted equals total: 2 of 4 gives false, and 4 of 4
        // gives true.
        new PicDrawInfoDao(context).insertOrUpdate(new PicDrawInfo(id, total, points, 0,
                painted == total, System.currentTimeMillis(), 0, false));
    }

    static List<String> shown(MineFragment mine, MineType type) {
        for (Fragment page : mine.getChildFragmentManager().getFragments()) {
            // Every page is a MineListFragment, so pages are told apart by their type field. The
            // first match is read.
            if (page instanceof MineListFragment && ((MineListFragment) page).type == type) {
                List<String> ids = new ArrayList<>();
                for (StoreGridAdapter.ListItem item : ((MineListFragment) page).adapter.items) {
                    // Every item is cast to ColorItem, so a page holding any other kind of item
                    // would throw here.
                    ids.add(((StoreGridAdapter.ColorItem) item).info.getId());
                }
                return ids;
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void mineListsPicturesInProgressFinishedAndLiked() {
        HomeScreen.startFresh();
        Context context = RuntimeEnvironment.getApplication();
        paint(context, "1001", 2, 4);
        paint(context, "1002", 4, 4);
        paint(context, "1003", 1, 4);
        AppUtils.setLiked(context, "1003", true, true);

        // The Mine fragment is on tab index 3.
        MineFragment mine = HomeScreen.tab(HomeScreen.open(), MineFragment.class, 3);
        waitFor(() -> shown(mine, MineType.like).equals(List.of("1003")));
        // 1003 comes before 1001 although it was saved later, so in-progress lists the newest save
        // first. The liked picture 1003 also stays in progress.
        assertEquals(List.of("1003", "1001"), shown(mine, MineType.inProgress));
        assertEquals(List.of("1002"), shown(mine, MineType.finished));

        // Painting the last areas moves the picture to finished once home is back
        paint(context, "1001", 4, 4);
        // The Badge event prompts the tab to reload its lists from the records.
        EventBus.getDefault().post(new Badge());
        // Finished now lists 1001 before 1002, again with the newest save first.
        waitFor(() -> shown(mine, MineType.finished).equals(List.of("1001", "1002")));
        assertEquals(List.of("1003"), shown(mine, MineType.inProgress));
    }
}
