/*
 * Robolectric test of the Gallery tab's fifth page, where the local ContentServer lists two jigsaw
 * pieces. It marks each piece finished by downloading its SVG into the cache and saving a
 * PicDrawInfo record. Then it opens the last piece's finish card, takes the reward and continues.
 * The JigsawCompleteDialog that follows must hold one merged bitmap with both halves drawn.
 */
package app.gallery.list;

import static app.gallery.list.GalleryServerTest.ids;
import static app.gallery.list.GalleryServerTest.page;
import static app.gallery.list.GalleryServerTest.waitFor;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.row;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.cache.PicDrawInfoDao;
import app.download.DownloadManager;
import app.files.CacheFiles;
import app.ui.adapter.GalleryAdapter;
import app.ui.adapter.JigsawPictureAdapter;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.ui.dialog.JigsawCompleteDialog;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** A jigsaw group from the content-server stand-in in the Gallery tab, and its completion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawGalleryTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server.
     */
    ContentServer server = new ContentServer();

    @Before
    public void startServer() throws Exception {
        // The address that start returns goes into paintist.api.base before HomeScreen.open runs
        // in the test.
        System.setProperty("paintist.api.base", server.start(0));
    }

    @After
    public void stopServer() {
        // The property is cleared so a later test in the same JVM does not reuse the address of a
        // stopped server.
        System.clearProperty("paintist.api.base");
        server.stop();
    }

    @Test
    public void jigsawGroupCompletionShowsTheMergedImage() {
        MainActivity home = HomeScreen.open();
        GalleryFragment gallery = HomeScreen.tab(home, GalleryFragment.class, 0);
        // The tabs load in the background, so the wait must end before tab 4, the fifth, can be
        // clicked.
        waitFor(() -> gallery.galleryList.size() == 5);
        gallery.tabLayout.getTabLayout().getTabAt(4).view.performClick();
        GalleryListFragment jigsaw = page(gallery, 4);
        // The page is filled in the background; two ids means both pieces are listed.
        waitFor(() -> ids(jigsaw).size() == 2);
        // A piece carries the jigsaw badge
        RecyclerView list = jigsaw.getView().findViewById(R.id.rlv_gallery_content);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_label_special_fg).getVisibility());

        // Both pieces painted to the end, their pictures fetched as the painting screen fetches them
        List<File> fetched = new CopyOnWriteArrayList<>();
        ColorFillInfo last = null;
        // Every adapter item is cast to ColorItem, so a row of any other type would end the test
        // with ClassCastException.
        for (Object item : jigsaw.adapter.items) {
            ColorFillInfo piece = ((GalleryAdapter.ColorItem) item).info;
            // The piece's directory is made before the download so the SVG file has a parent to be
            // written into.
            CacheFiles.getFilesDirFile(home, piece.getId()).mkdirs();
            // onComplete may be called on another thread, which is why fetched is a
            // CopyOnWriteArrayList.
            DownloadManager.download(piece.getUrlSvg(), piece.getId() + "_svg", true, CacheFiles.getSvgFile(home, piece.getId()), new DownloadManager.Listener() {
                public void onStart() { }
                public void onProgress(float progress) { }
                public void onComplete(File file) { fetched.add(file); }
                public void onFailed(String reason) { }
            });
            new PicDrawInfoDao(home).insertOrUpdate(new PicDrawInfo(piece.getId(), 10, new ArrayList<>(), 0, true, System.currentTimeMillis(), 0, false));
            // The finish card is opened for the last piece so that finishing it completes the
            // group.
            last = piece;
        }
        // Both files must be in the cache before the finish card opens.
        waitFor(() -> fetched.size() == 2);

        // The last piece's finish card (over the home screen here), once its reward is taken, goes on to the jigsaw
        FinishArtShowDialogFragment.newInstance("source_from_color_fill", last, new Pair<>(0, 0), "gallery").showSafely(home, "FinishArtShowDialogFragment");
        // Each idle lets pending fragment transactions and UI work finish before the next lookup
        // or click.
        idle();
        shown(home, "FinishArtShowDialogFragment").getView().findViewById(R.id.ll_single_receive_container).performClick();
        idle();
        shown(home, "FinishArtShowDialogFragment").getView().findViewById(R.id.fl_continue_container).performClick();
        idle();
        JigsawCompleteDialog complete = (JigsawCompleteDialog) shown(home, "JigsawCompleteDialogFragment");
        // The adapter is set after the dialog is shown, so the test waits for it.
        waitFor(() -> complete.pictureRecycler.getAdapter() != null);
        List<JigsawPictureAdapter.JigsawItem> items = ((JigsawPictureAdapter) complete.pictureRecycler.getAdapter()).items;
        assertEquals(1, items.size());
        Bitmap merged = ((JigsawPictureAdapter.BitmapJigsawItem) items.get(0)).bitmap;
        // A width of twice the height fits two square pieces placed side by side.
        assertEquals(1024, merged.getWidth());
        assertEquals(512, merged.getHeight());
        // The two pieces side by side, the first on the left
        assertTrue(Color.alpha(merged.getPixel(256, 256)) > 0);
        assertTrue(Color.alpha(merged.getPixel(768, 256)) > 0);
    }
}
