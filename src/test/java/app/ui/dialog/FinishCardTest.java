/*
 * Robolectric tests of the card shown for a finished picture opened from the Mine tab, and of the
 * dialogs and screens it leads to. Before each test, a local content server starts with its
 * address in paintist.api.base, and storeFinished writes a finished record and its svg for picture
 * 1001. The home screen then opens, and the only row of the finished page is clicked. The card is
 * taken from the fragment shown under the tag StateDialogFragment. Tests press the card's buttons
 * through click and wait for work on other threads with this class's waitFor. Afterwards the
 * server stops and FileProvider's static root cache is emptied.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.rennonix.paintist.main.model.MineType;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import app.cache.PicDrawInfoDao;
import app.files.CacheFiles;
import app.gallery.list.MineFragment;
import app.gallery.list.MineListFragment;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** The card of a finished picture opened again from the Mine tab, and the jobs it leads to. */
@RunWith(RobolectricTestRunner.class)
public class FinishCardTest {
    /**
     * Tests read its likes and comments maps directly to check what the card sent.
     */
    ContentServer server = new ContentServer();
    /**
     * Both fields are set in openCard before each test, and every test reads them.
     */
    MainActivity home;
    FinishArtShowDialogFragment card;

    @Before
    public void openCard() throws Exception {
        // As on a phone, DCIM lies under external storage, where the FileProvider's external-path points
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        System.setProperty("paintist.api.base", server.start(0));
        HomeScreen.startFresh();
        // The record is stored before the home screen opens, so the Mine tab finds it on its first
        // load.
        storeFinished(RuntimeEnvironment.getApplication(), "1001", "p_flower");
        home = HomeScreen.open();
        MineFragment mine = HomeScreen.tab(home, MineFragment.class, 3);
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            // Only the finished page is used, and its one row is the stored picture.
            if (f instanceof MineListFragment && ((MineListFragment) f).type == MineType.finished) {
                MineListFragment finished = (MineListFragment) f;
                // The list loads asynchronously, so the test waits for the single picture before
                // clicking its row.
                waitFor(() -> finished.adapter.getItemCount() == 1);
                HomeScreen.row(finished.recyclerView, 0).performClick();
            }
        }
        // The card is shown under the tag StateDialogFragment, not under its class name.
        waitFor(() -> HomeScreen.shown(home, "StateDialogFragment") != null);
        card = (FinishArtShowDialogFragment) HomeScreen.shown(home, "StateDialogFragment");
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("paintist.api.base");
        server.stop();
        // FileProvider keeps the roots it found in a static cache; the next test has other temp folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A picture as the painting screen leaves a finished one: its svg (data file name) as downloaded, every seed filled. */
    public static void storeFinished(Context context, String id, String name) throws Exception {
        // The path is relative to the working directory the tests run in.
        byte[] svg = Files.readAllBytes(new File("stubs/server/data/pictures/" + name + ".svg").toPath());
        List<Point> seeds = new ArrayList<>();
        // Each id of the form x_y_n gives a seed point (x, y), and the trailing number is matched
        // but not kept. id="12_34_5" yields Point(12, 34).
        Matcher m = Pattern.compile("id=\"(\\d+)_(\\d+)_\\d+\"").matcher(new String(svg, StandardCharsets.UTF_8));
        while (m.find()) {
            // The id 0_0_0 is skipped, so it never counts as an area.
            if (!m.group().equals("id=\"0_0_0\"")) {
                seeds.add(new Point(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
            }
        }
        // Every byte is XORed with 0x79 only after the seeds are read. The scan therefore sees
        // plain text, while the file gets the transformed bytes.
        for (int i = 0; i < svg.length; i++) {
            svg[i] ^= 0x79;
        }
        File file = CacheFiles.getSvgFile(context, id);
        // The parent folder may not exist yet for a new id.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), svg);
        // seeds.size() is both the total and the number of stored points, and the flag is true, so
        // every area counts as filled.
        new PicDrawInfoDao(context).insertOrUpdate(new PicDrawInfo(id, seeds.size(), seeds, 0, true,
                System.currentTimeMillis(), 0, false));
    }

    // Answers arrive on network and task threads and are posted to the main looper
    static void waitFor(BooleanSupplier condition) {
        // By default the looper clock moves 100 ms per round.
        waitFor(condition, 100);
    }

    /**
     * stepMillis is how far the looper clock moves each round. With 0, each round runs only the
     * tasks due now and leaves the clock where it is.
     */
    static void waitFor(BooleanSupplier condition, long stepMillis) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    void click(int id) {
        card.getView().findViewById(id).performClick();
        // Idling after the click lets the dialogs and views it causes appear before the caller
        // looks them up.
        HomeScreen.idle();
    }

    @Test
    public void aLikeIsPostedAndTheCountGoesUp() {
        TextView count = card.getView().findViewById(R.id.tv_like_title);
        // The server starts picture 1001 at 12 likes. After the click the text must show 13 at
        // once.
        waitFor(() -> "12".equals(count.getText().toString()));
        click(R.id.rl_like);
        assertEquals("13", count.getText().toString());
        // The server's count is checked separately, because the post reaches it on a network
        // thread after the text has changed.
        waitFor(() -> server.likes.get("1001") == 13L);
        assertTrue(AppUtils.isLiked(home, "1001"));
    }

    @Test
    public void aLikeSetsOffAFullScreenBurstThatPlaysOnce() {
        LottieAnimationView burst = card.getView().findViewById(R.id.lav_like_full_screen);
        // The burst's composition loads asynchronously, and the view must be visible before the
        // like.
        waitFor(() -> burst.getComposition() != null);
        assertTrue(burst.isShown());
        card.getView().findViewById(R.id.rl_like).performClick();
        // The burst is already running right after the click. Once the looper idles it has
        // stopped, so it plays once and does not repeat.
        assertTrue(burst.isAnimating());
        HomeScreen.idle();
        assertFalse(burst.isAnimating());
    }

    @Test
    public void replayFillsTheRecordedAreasOneAfterAnother() {
        card.getView().findViewById(R.id.btn_replay).performClick();
        // The clock stands still while the picture loads: then the first recorded area is filled, the rest still outlines
        waitFor(() -> { ShadowLooper.idleMainLooper(); return card.artImage.filledAreas.size() > 0; }, 0);
        // storeFinished found seven seeds. One area is filled and six remain as outlines.
        assertEquals(1, card.artImage.filledAreas.size());
        assertEquals(6, card.artImage.areas.size());
        // One second of looper time fills the remaining six, leaving no areas.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(7, card.artImage.filledAreas.size());
        assertTrue(card.artImage.areas.isEmpty());
    }

    @Test
    public void theFirstCommentAsksForANicknameAndIsReadBack() {
        EditText input = card.getView().findViewById(R.id.et_comment_art_comment_out);
        input.setText("Bright petals");
        click(R.id.iv_comment_art_message_out);
        NicknameDialogFragment nickname = (NicknameDialogFragment) HomeScreen.shown(home, "mainNicknameDialogFragment");
        EditText name = nickname.getView().findViewById(R.id.et_nickname);
        TextView confirm = nickname.getView().findViewById(R.id.tv_nickname_comment);
        // A name of blanks only leaves the confirm button disabled. Clicking it anyway shows the
        // empty-name toast and saves no nickname.
        name.setText("   ");
        assertFalse(confirm.isEnabled());
        confirm.performClick();
        assertEquals(home.getString(R.string.name_cannot_empty), HomeScreen.lastToast());
        assertTrue(UserProfile.getNickname(home).isEmpty());
        // The server still holds only its one earlier comment, so nothing was posted without a
        // nickname.
        assertEquals(1, server.comments.get("1001").size());

        // With a real name the comment is posted, and the comment list opens with it first, ahead
        // of the server's earlier comment.
        name.setText("Ann");
        confirm.performClick();
        waitFor(() -> HomeScreen.shown(home, "commentDialogFragment") != null);
        CommentDialogFragment list = (CommentDialogFragment) HomeScreen.shown(home, "commentDialogFragment");
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 2);
        assertEquals("Ann", list.adapter.comments.get(0).info.getNickname());
        assertEquals("Bright petals", list.adapter.comments.get(0).info.getComment());
    }

    @Test
    public void aCommentSentFromTheListIsListed() {
        UserProfile.setNickname(home, "Ann");
        click(R.id.iv_comment_art_message_out);
        CommentDialogFragment list = (CommentDialogFragment) HomeScreen.shown(home, "commentDialogFragment");
        // Only the server's earlier comment is listed before sending.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 1);
        list.commentInput.setText("Nice greens");
        list.sendButton.performClick();
        // The sent comment is listed first, and the title shows the new total of 2.
        waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals("Nice greens", list.adapter.comments.get(0).info.getComment());
        assertEquals("2 " + home.getString(R.string.comment_title), list.titleView.getText().toString());
    }

    @Test
    public void theCommentListLoadsTheNextPage() {
        // Eleven added comments plus the one already there make 12, two more than the first page
        // of 10.
        for (int i = 1; i <= 11; i++) {
            // Each added comment gets its own record_time, one day apart.
            server.comments.get("1001").add(Map.of("nick_name", "N" + i, "region", "US", "comment", "c" + i,
                    "record_time", String.format("2024-03-%02d 09:00:00", 10 + i)));
        }
        click(R.id.iv_comment_art_message_out);
        CommentDialogFragment list = (CommentDialogFragment) HomeScreen.shown(home, "commentDialogFragment");
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 10);
        // The pull-up at the end of the list
        assertTrue(((SmartRefreshLayout) list.getView().findViewById(R.id.sr_load)).autoLoadMore());
        // The next page brings the last two. Index 11, the end of the list, is the comment the
        // server held from the start.
        waitFor(() -> list.adapter.getItemCount() == 12);
        assertEquals("Lovely colours", list.adapter.comments.get(11).info.getComment());
    }

    @Test
    public void deleteRemovesTheStoredProgress() {
        click(R.id.rl_delete);
        DeleteDialog dialog = (DeleteDialog) HomeScreen.shown(home, "DeleteDialogFragment");
        dialog.getView().findViewById(R.id.btn_delete).performClick();
        // The record, the svg file and the card's dismissal each come after the click, so each is
        // waited for in turn.
        waitFor(() -> new PicDrawInfoDao(home).findBySourceId("1001") == null);
        waitFor(() -> !CacheFiles.getSvgFile(home, "1001").exists());
        waitFor(() -> HomeScreen.shown(home, "StateDialogFragment") == null);
    }

    @Test
    public void restartResetsTheProgressAndReopensThePainting() {
        click(R.id.rl_restart);
        RestartColorFillDialog dialog = (RestartColorFillDialog) HomeScreen.shown(home, "RestartDialogFragment");
        dialog.getView().findViewById(R.id.btn_restart).performClick();
        // Restart must start the painting screen and also clear the stored record, leaving no
        // points and not finished.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ColorFillActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        PicDrawInfo record = new PicDrawInfoDao(home).findBySourceId("1001");
        assertFalse(record.isFillFinished());
        assertTrue(record.getPointList().isEmpty());
    }

    @Test
    public void saveWritesThePictureToThePicturesFolder() {
        // The write permission is granted beforehand, so the save is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.rl_download);
        // The picture is expected in a subfolder of DCIM, which setup placed under external
        // storage.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Paintist");
        // listFiles returns null until the folder exists, so the null check comes before filtering
        // for exactly one png.
        waitFor(() -> folder.listFiles() != null && folder.listFiles((d, n) -> n.endsWith(".png")).length == 1);
        assertTrue(folder.listFiles((d, n) -> n.endsWith(".png"))[0].length() > 0);
    }

    /** The picture shared through the given row of the share sheet: the intent the card starts. */
    Intent shareThrough(int row) {
        // Both storage permissions are granted, so the share flow can read and write the image it
        // shares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.fl_continue_container);
        ShareDialog type = (ShareDialog) HomeScreen.shown(home, "ShareContentTypeDialogFragment");
        type.getView().findViewById(R.id.tv_share_content_image).performClick();
        HomeScreen.idle();
        ShareDialogInstagram method = (ShareDialogInstagram) HomeScreen.shown(home, "ShareMethodDialogFragment");
        RecyclerView methods = method.getView().findViewById(R.id.rv_share_method);
        // row picks the share method by its position in the list. The tests below use rows 3 and
        // 2.
        HomeScreen.row(methods, row).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void shareHandsAContentUriToTheChooser() {
        // Row 3 leads to the system chooser, which carries the share intent under EXTRA_INTENT.
        Intent chooser = shareThrough(3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme, rather than file, shows that the image is handed out through a
        // FileProvider URI.
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void shareToInstagramHandsItAContentUri() {
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a launcher activity for this package makes it look installed, so the share
        // row for it can target it.
        packages.addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(instagram, launcher);
        // Row 2 is the method that targets the registered package, so the intent names that
        // package.
        Intent share = shareThrough(2);
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void fullScreenViewShowsThePicture() {
        click(R.id.btn_amplification);
        // follow returns the activity the card started as a BigImageShowActivity. Its image
        // arrives asynchronously, so the test waits for it.
        BigImageShowActivity big = HomeScreen.follow(home, BigImageShowActivity.class);
        waitFor(() -> big.zoomImageView.getDrawable() != null);
    }
}
