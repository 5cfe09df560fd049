/*
 * Runs the painting screen end to end against a local ContentServer: gallery openings, taps that
 * fill areas, saved progress and the progress picture, the first-run video guide, the finish card,
 * hints, buckets, locked and layered pictures, and the recall push. Each test starts from a home
 * screen with the guides off and its started activities drained. A gallery row click is followed
 * by paintScreen, which builds the painting screen from the recorded intent and waits until its
 * picture has loaded. tap maps an area's number square into view coordinates. waitFor advances the
 * main looper while sleeping, so work on other threads can post its results back.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.fragment.DailyFragment;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;
import com.welvelix.common.push.service.PushFirebaseMessagingService;
import com.welvelix.common.push.service.PushMessageTest;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.analytics.handler.AbstractTrackHandler;
import app.analytics2.AnalyticsManager;
import app.asset.loader.ItemClickControllerTest;
import app.cache.PicDrawInfoDao;
import core.db.DatabaseHelper;
import app.files.CacheFiles;
import app.gallery.list.GalleryFragment;
import app.gallery.list.GalleryListFragment;
import app.gallery.list.NoviceVideoFragment;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.prefs.VideoPrefs;
import app.ui.adapter.GalleryAdapter;
import lib.paintist.core.main.utils.SoundHelper;
import app.ui.adapter.RecommendAdapter;
import app.ui.dialog.FinishArtShowDialogFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/**
 * Pictures of the content-server stand-in opened from the Gallery tab and painted by taps on the
 * picture (featured: 1001 flower, 7 areas in 3 colours; 1003 house, locked, 5 areas).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFillActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own server.
     */
    ContentServer server = new ContentServer();
    /**
     * The home screen every test starts from: gallery rows are clicked in it, and its recorded
     * starts give the painting screen's intent.
     */
    ActivityController<MainActivity> home;

    @Before
    public void openHome() throws Exception {
        // stopServer also runs first, clearing any property, database helper or paid state that a
        // test of another class may have left behind.
        stopServer();
        System.setProperty("paintist.api.base", server.start(0));
        // The policy is accepted and the first-run guides are off, so the screens open without
        // them; the video guide test turns its own guide back on.
        AppPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setNeedShowGuide(RuntimeEnvironment.getApplication(), false);
        AppPrefs.setShouldShowOpenPicMaskGuide(RuntimeEnvironment.getApplication(), false);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        HomeScreen.idle();
        // getNextStartedActivity removes what it returns, so the loop empties the queue and
        // paintScreen later reads the start caused by its own click.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // screens the home started on its own are dropped
        }
    }

    @After
    public void stopServer() {
        System.clearProperty("paintist.api.base");
        server.stop();
        // The shared database helper outlives one test (of any class); each test has its own files
        if (DatabaseHelper.instance != null) {
            DatabaseHelper.instance.close();
            DatabaseHelper.instance = null;
        }
        // A paid state set by a test is taken back as the pro tests take it back
        new ItemClickControllerTest().backToFree();
    }

    @Test
    public void fillingEveryAreaOfAColourByTapsStoresTheProgress() {
        // Row 0 of the featured page is 1001, the flower with 7 areas.
        ActivityController<ColorFillActivity> screen = openFromGallery(0);
        ColorFillActivity paint = screen.get();
        assertEquals(7, paint.totalSeedCount);

        // Palette row 1 is the colour with 4 areas, and clicking its number makes it the current
        // colour.
        HomeScreen.row(paint.paletteView, 1).findViewById(R.id.id_num).performClick();
        HomeScreen.idle();
        ColorFillIndex pink = paint.currentIndex;
        // A copy keeps the four areas for the checks after leaving, whatever filling does to the
        // colour's own list.
        List<Area> areas = new ArrayList<>(pink.getAreaList());
        assertEquals(4, areas.size());
        for (Area area : areas) {
            tap(paint, area);
        }
        // A colour whose areas are all filled drops out of the palette's list.
        assertFalse(paint.fillData.getColorIndexItemList().contains(pink));
        // With 4 of 7 areas filled, 4 / 7 = 0.571, which is shown as 57%.
        assertEquals("57%", paint.pictureProgressText.getText().toString());

        // Leaving the screen is what saves the progress; savedProgress then waits for both the
        // database row and the progress file.
        leave(screen);
        PicDrawInfo saved = savedProgress("1001");
        List<Point> seeds = new ArrayList<>();
        for (Area area : areas) {
            seeds.add(new Point(seed(area).getX(), seed(area).getY()));
        }
        // The saved points are the number squares' top-left points of the filled areas, in the
        // order they were filled.
        assertEquals(seeds, saved.getPointList());
        assertFalse(saved.isFillFinished());
        // The progress picture shows the filled areas in their colour and the rest white
        Bitmap progress = progressPicture("1001");
        // Pixels are sampled at the centre of a filled area's number square and of the first area
        // of the first colour still left.
        assertEquals(pink.getColor(), pixelAtSeed(progress, areas.get(0)));
        assertEquals(0xFFFFFFFF, pixelAtSeed(progress, paint.fillData.getColorIndexItemList().get(0).getAreaList().get(0)));
    }

    @Test
    public void theFirstPictureOpensTheVideoGuideOnce() throws Exception {
        // As on a fresh install
        AppPrefs.setShouldShowOpenPicMaskGuide(home.get(), true);
        ActivityController<ColorFillActivity> screen = openFromGallery(0);
        ColorFillActivity paint = screen.get();
        NoviceVideoFragment guide = (NoviceVideoFragment) HomeScreen.shown(paint, "NoviceVideoFragment");
        assertNotNull(guide.getChildFragmentManager().findFragmentByTag("NoviceGuideMaskFragment"));
        // While the mask hint shows, the guide's step panel stays hidden.
        assertEquals(View.GONE, guide.stepContainer.getVisibility());
        // The hint ends after 2.8 s, the video is set 1.5 s later
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(guide.getChildFragmentManager().findFragmentByTag("NoviceGuideMaskFragment"));
        // The expected uri is the raw resource novice_guide_video in this package.
        Uri uri = Uri.parse("android.resource://" + paint.getPackageName() + "/" + R.raw.novice_guide_video);
        ShadowVideoView video = shadowOf(guide.videoView);
        assertEquals(uri.toString(), video.getVideoURIString());

        // Robolectric decodes no video: the host's player plays the uri as a 2 s video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paint, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The player carries the video view's own prepared and completion listeners, so the end of
        // its 2000 ms playback runs the guide's completion code.
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(video.getOnPreparedListener());
        player.setOnCompletionListener(video.getOnCompletionListener());
        player.setDataSource(paint, uri);
        player.prepareAsync();
        guide.playButton.performClick();
        // One second in, the 2000 ms video is still playing: the play button and mask are hidden,
        // the steps show, and the start button is not shown yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, guide.playButton.getVisibility());
        assertEquals(View.GONE, guide.maskView.getVisibility());
        assertEquals(View.VISIBLE, guide.stepContainer.getVisibility());
        assertEquals(1f, guide.secondStepContent.getAlpha(), 0f);
        assertEquals(View.GONE, guide.startButton.getVisibility());
        // Another 1.5 s reaches 2.5 s, past the 2 s end, and completion brings back the play
        // button, the mask and the start button.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, guide.playButton.getVisibility());
        assertEquals(View.VISIBLE, guide.maskView.getVisibility());
        assertEquals(View.VISIBLE, guide.startButton.getVisibility());

        // Start hands back to the painting screen, whose hint shows 20 s after the picture loaded
        guide.startButton.performClick();
        // Another 15 s, on top of the 5 + 1 + 1.5 s already idled, makes at least 22.5 s since the
        // picture loaded, which is past the hint's 20 s.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertNull(HomeScreen.shown(paint, "NoviceVideoFragment"));
        // The screen's reference to the guide is cleared as well as the fragment being removed.
        assertNull(paint.noviceVideoFragment);
        assertEquals(View.VISIBLE, paint.tipBubble.getVisibility());
        leave(screen);
        // The guide shows only once: the next picture, at row 1, opens without it.
        assertNull(HomeScreen.shown(openFromGallery(1).get(), "NoviceVideoFragment"));
    }

    @Test
    public void paintingTheLastAreaStartsTheFinishCard() {
        // The Daily tab keeps the day's picture, 1001, which counts for the daily honor task
        HomeScreen.tab(home.get(), DailyFragment.class, 2);
        // Waits for the day's recommend file to be written before going back to the gallery tab at
        // position 0.
        waitFor(() -> CacheFiles.getDailyRecommendFile(home.get()).length() > 0);
        HomeScreen.tab(home.get(), GalleryFragment.class, 0);
        ColorFillActivity paint = openFromGallery(0).get();
        // One hint is used before painting; the session report later counts it as tip_used_times
        // 1.
        paint.tipButton.performClick();
        // currentIndex becomes null once no colour is left, which ends the loop.
        while (paint.currentIndex != null) {
            // the palette moves on to the next colour by itself
            tap(paint, paint.currentIndex.getAreaList().get(0));
        }
        HomeScreen.idle();
        assertTrue(paint.pictureFinished);
        assertNotNull(HomeScreen.shown(paint, "FinishArtShowDialogFragment"));
        assertEquals(7, savedProgress("1001").getPointList().size());
        // The finished count is written off the main thread, so the test waits for it.
        waitFor(() -> UserProfile.getFinishPicCount(paint) == 1);
        assertTrue(new PicDrawInfoDao(paint).findBySourceId("1001").isFillFinished());
        // The finish sound was played on SoundHelper's shared SoundPool.
        assertTrue(shadowOf(SoundHelper.soundPool).wasResourcePlayed(R.raw.finish));
        HonorActivity honor = Robolectric.buildActivity(HonorActivity.class).setup().get();
        // The Daily Fun task's progress reads 1/5 after this single finish.
        waitFor(() -> "1/5".equals(HonorActivityTest.text(HonorActivityTest.task(honor, "Daily Fun"), R.id.tv_honor_task_item_progress)));

        // The session's end reports the finished picture and the hint
        Map<String, Map<String, Object>> sent = new HashMap<>();
        // The recording handler stays in place only while the home screen is torn down; the
        // finally removes it, so no later test keeps it.
        AbstractTrackHandler recorder = new AbstractTrackHandler() {
            @Override public void initialize(Application application) {}
            @Override public void setUserProperties(List<Pair<String, String>> properties) {}
            @Override public void sendEvent(String event, Map<String, Object> params) { sent.put(event, params); }
        };
        AnalyticsManager.getInstance().handlers.add(recorder);
        try {
            // Destroying the home screen ends the session, which sends track_play_end_session.
            home.pause().stop().destroy();
        } finally {
            AnalyticsManager.getInstance().handlers.remove(recorder);
        }
        // The values arrive as strings: one finished picture and one hint used.
        assertEquals("1", sent.get("track_play_end_session").get("finish_pics"));
        assertEquals("1", sent.get("track_play_end_session").get("tip_used_times"));
    }

    @Test
    public void aProUserOpensASimilarPictureFromTheFinishCard() throws Exception {
        // buyPro sets a paid state, which stopServer's backToFree undoes after the test.
        ItemClickControllerTest.buyPro(home.get());
        ColorFillActivity paint = openFromGallery(0).get();
        while (paint.currentIndex != null) {
            tap(paint, paint.currentIndex.getAreaList().get(0));
        }
        FinishArtShowDialogFragment card = (FinishArtShowDialogFragment) HomeScreen.shown(paint, "FinishArtShowDialogFragment");
        // More than one recommendation is needed because row 1 is clicked, and the list is filled
        // after a load.
        waitFor(() -> card.recommendAdapter != null && card.recommendAdapter.getItemCount() > 1);
        HomeScreen.row(card.recommendList, 1).performClick();
        Intent next = shadowOf(paint).getNextStartedActivity();
        assertEquals(ColorFillActivity.class.getName(), next.getComponent().getClassName());
        ColorFillActivity similar = Robolectric.buildActivity(ColorFillActivity.class, next).setup().get();
        waitFor(() -> similar.pictureLoaded);
        // The opened picture is the one in recommendation row 1.
        assertEquals(((RecommendAdapter.PictureItem) card.recommendAdapter.items.get(1)).info.getId(), similar.pictureInfo.getId());
    }

    @Test
    public void theFinishCardComesInBehindItsTransitionThenReplaysThePainting() {
        ColorFillActivity paint = openFromGallery(0).get();
        // All colours but one are filled, so the bucket fills the last one and finishes the
        // picture.
        while (paint.fillData.getColorIndexItemList().size() > 1) {
            tap(paint, paint.currentIndex.getAreaList().get(0));
        }
        // Frames from here on come only as the clock is moved, so each step can be seen
        ShadowChoreographer.setPaused(true);
        paint.bucketButton.performClick();
        waitFor(() -> HomeScreen.shown(paint, "FinishArtShowDialogFragment") != null);
        FinishArtShowDialogFragment card = (FinishArtShowDialogFragment) HomeScreen.shown(paint, "FinishArtShowDialogFragment");
        waitFor(() -> card.transitionAnim.isAnimating());
        // While the transition runs, the card's content is not shown yet.
        assertFalse(card.finishArtContainer.isShown());
        // "Well done!", then the card fades in with its reward buttons alone
        waitFor(() -> card.transitionHintContainer.isShown());
        waitFor(() -> card.finishArtContainer.isShown());
        assertTrue(card.singleReceiveContainer.isShown());
        // The continue, download and comment parts stay hidden at this stage.
        for (View hidden : new View[]{card.continueContainer, card.downloadContainer, card.commentContainer}) {
            assertFalse(hidden.isShown());
        }
        // The card's picture replays the painting until all 7 areas are filled again.
        waitFor(() -> card.artImage.filledAreas.size() == 7);
    }

    @Test
    public void aHintZoomsOntoAnAreaAndABucketFillsTheColour() {
        ColorFillActivity paint = openFromGallery(0).get();
        HomeScreen.row(paint.paletteView, 1).findViewById(R.id.id_num).performClick();
        HomeScreen.idle();
        ColorFillIndex pink = paint.currentIndex;
        // Counts are read before use, since each use takes exactly one.
        int tips = paint.tipCount;
        int buckets = paint.bucketCount;

        paint.tipButton.performClick();
        HomeScreen.idle();
        assertEquals(tips - 1, paint.tipCount);
        // The hinted area's number square is moved to the middle of the picture
        SeedInfo hinted = seed(paint.tipArea);
        ZoomImageView view = paint.zoomImageView;
        // The scale from picture pixels to the view's drawn bounds.
        float scale = view.getBounds().width() / paint.svgInfo.getSrcWidth();
        // The hint centres the area's number square: that square's centre, mapped by the scale,
        // lands within 1 px of the view's centre on each axis.
        assertEquals(view.getWidth() / 2f, view.getBounds().left + (hinted.getX() + hinted.getLen() / 2f) * scale, 1f);
        assertEquals(view.getHeight() / 2f, view.getBounds().top + (hinted.getY() + hinted.getLen() / 2f) * scale, 1f);

        paint.bucketButton.performClick();
        // Five seconds let the bucket fill finish, and it fills all 4 areas of the current colour.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(buckets - 1, paint.bucketCount);
        assertEquals(4, paint.filledAreas.size());
        assertFalse(paint.fillData.getColorIndexItemList().contains(pink));
    }

    @Test
    public void aRewardedBucketIsCountedOnTheLabel() {
        // commit writes the flag synchronously, before the painting screen opens and adds its
        // developer bucket button.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit().putBoolean("debug_add_props_enabled", true).commit();
        ColorFillActivity paint = openFromGallery(0).get();
        UserAssetsManager assets = UserAssetsManager.getInstance();
        int stored = assets.getPropsCount(paint, "paint_bucket");
        // The developer switch's bucket button, added last before the menu's own button
        paint.settingsMenu.getChildAt(paint.settingsMenu.getChildCount() - 2).performClick();
        // The developer button adds one bucket at once.
        assertEquals(stored + 1, assets.getPropsCount(paint, "paint_bucket"));
        // The label shows the formatted count, the same string getFormattedPropsCount gives.
        assertEquals(assets.getFormattedPropsCount(paint, "paint_bucket"), paint.bucketCountText.getText().toString());

        // The progress gift's two buckets fly to the button and are counted when they land
        paint.flyBucketReward(2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(stored + 3, assets.getPropsCount(paint, "paint_bucket"));
        assertEquals(assets.getFormattedPropsCount(paint, "paint_bucket"), paint.bucketCountText.getText().toString());
        // The label's tag keeps the raw count, so it equals stored + 3 whatever the text
        // formatting does.
        assertEquals(stored + 3, paint.bucketCountText.getTag(R.id.tag_props_count));
    }

    @Test
    public void aPictureLeftHalfDoneLetsTheRecallPushThrough() {
        ActivityController<ColorFillActivity> screen = openFromGallery(0);
        // One area is painted, so the picture is started but not finished.
        tap(screen.get(), screen.get().currentIndex.getAreaList().get(0));
        leave(screen);
        AppPrefs.setLaunchCount(home.get(), 1);
        // The message's action info names picture 1001 and this test's server address as its
        // source base.
        Robolectric.buildService(PushFirebaseMessagingService.class).create().get().onMessageReceived(PushMessageTest.message("r1",
                "{\"custom_action_type\":\"daily_recall\",\"action_info\":{\"source_id\":\"1001\",\"source_url_base\":\""
                + System.getProperty("paintist.api.base") + "\"}}"));
        HomeScreen.idle();
        NotificationManager nm = (NotificationManager) home.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The recall arrives as the notification posted under id 100400.
        assertNotNull(shadowOf(nm).getNotification(100400));
    }

    @Test
    public void progressSurvivesLeavingAndReopeningThePicture() {
        ActivityController<ColorFillActivity> first = openFromGallery(0);
        // The home screen is stopped as it would be behind the painting screen, and it is
        // restarted on the way back.
        home.pause().stop();
        Area filled = first.get().currentIndex.getAreaList().get(0);
        tap(first.get(), filled);
        // Leaving a picture painted in this visit asks first
        first.get().onBackPressed();
        HomeScreen.idle();
        DialogFragment confirm = (DialogFragment) HomeScreen.shown(first.get(), "ExitConfirmDialogFragment");
        confirm.requireView().findViewById(R.id.tv_exit_confirm_exit).performClick();
        // Exit finishes the screen; pause, stop and destroy then run its teardown, after which the
        // progress is saved.
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        // Waits until both the database row and the progress file exist before going home.
        savedProgress("1001");

        // Back home the list reads the saved progress; a started picture opens through its card
        home.restart().resume();
        GalleryListFragment featured = featured();
        // Item 0 reports 7 total areas once the list has read the saved progress.
        waitFor(() -> ((GalleryAdapter.ColorItem) featured.adapter.items.get(0)).info.getTotalCount() == 7);
        HomeScreen.row(list(featured), 0).performClick();
        waitFor(() -> HomeScreen.shown(home.get(), "StateDialogFragment") != null);
        DialogFragment card = (DialogFragment) HomeScreen.shown(home.get(), "StateDialogFragment");
        // The continue part of the card reopens the picture from its saved state.
        card.requireView().findViewById(R.id.fl_continue_container).performClick();
        ColorFillActivity again = paintScreen().get();
        // The single filled area comes back, and it is the same area by id.
        assertEquals(1, again.zoomImageView.filledAreas.size());
        assertEquals(filled.getId(), again.zoomImageView.filledAreas.get(0).getId());
        // Only 2 colours remain, since the one colour tapped had its only area filled.
        assertEquals(2, again.fillData.getColorIndexItemList().size());
        // One of 7 areas gives 1 / 7 = 0.142, which is shown as 14%.
        assertEquals("14%", again.pictureProgressText.getText().toString());
    }

    @Test
    public void aLockedPictureTriedForFreeStopsAtItsFreeShare() {
        // Row 2 of the featured page is 1003, the locked house.
        HomeScreen.row(list(featured()), 2).performClick();
        HomeScreen.idle();
        DialogFragment ask = (DialogFragment) HomeScreen.shown(home.get(), "RewardAskOrTryDialogFragment");
        // tv_have_try opens the picture without unlocking it.
        ask.requireView().findViewById(R.id.tv_have_try).performClick();
        ColorFillActivity paint = paintScreen().get();
        assertEquals("1003", paint.pictureInfo.getId());
        assertTrue(paint.pictureInfo.isNeedUnlock());

        // 30% of 5 areas: one area is free, the next tap asks for the unlock instead of filling
        tap(paint, paint.currentIndex.getAreaList().get(0));
        Area next = paint.currentIndex.getAreaList().get(0);
        // tapOnce is used here, because tap would fail its own check when the area stays empty.
        tapOnce(paint, next);
        assertFalse(paint.filledAreas.contains(next));
        DialogFragment unlock = (DialogFragment) HomeScreen.shown(paint, "ConfirmDialogFragment");
        assertNotNull(unlock);

        // No video can load here: the picture stays locked
        unlock.requireView().findViewById(R.id.tv_color_fill_unlock_watch).performClick();
        // Eight seconds let the video load run out without any video.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        // No video flag is stored for 1003, so it stays locked and the same area still does not
        // fill.
        assertFalse(VideoPrefs.getVideoFlag(paint, "1003"));
        tapOnce(paint, next);
        assertEquals(1, paint.filledAreas.size());
    }

    @Test
    public void aLayeredPictureFillsInPlaceUnderItsLinesAndFinishingItRaisesItsTagTask() {
        // New: 1004, 1005, 1006 and the layered mandala 1007 (9 areas, SVG over a 512 px PNG)
        ColorFillActivity paint = openFrom(tagList(1, 4), 3).get();
        // The layered picture reports type 1 and is drawn as a LayerDrawable.
        assertEquals(1, paint.pictureInfo.getType());
        assertTrue(paint.zoomImageView.getDrawable() instanceof LayerDrawable);
        int color = paint.currentIndex.getColor();
        Area filled = paint.currentIndex.getAreaList().get(0);
        tap(paint, filled);
        List<ColorFillIndex> left = paint.fillData.getColorIndexItemList();
        // An area of a colour not chosen (a chosen colour's areas show its pattern), the top left
        // one, clear of the floating buttons
        Area open = left.get(left.size() - 1).getAreaList().get(2);
        // The window as drawn on screen: the filled area shows the picture below, the others stay white
        assertEquals(color, onScreen(paint, filled));
        // 0xFFFFFFFF is opaque white.
        assertEquals(0xFFFFFFFF, onScreen(paint, open));

        while (paint.currentIndex != null) {
            tap(paint, paint.currentIndex.getAreaList().get(0));
        }
        HomeScreen.idle();
        assertNotNull(HomeScreen.shown(paint, "FinishArtShowDialogFragment"));
        HonorActivity honor = Robolectric.buildActivity(HonorActivity.class).setup().get();
        // The Mandala task moves to 1/5 with this finish.
        assertEquals("1/5", HonorActivityTest.text(HonorActivityTest.task(honor, "Mandala"), R.id.tv_honor_task_item_progress));
    }

    /**
     * The gallery tab at position 0, once it lists its 3 pictures.
     */
    GalleryListFragment featured() {
        return tagList(0, 3);
    }

    // The gallery page of the tab at position, once it lists count pictures
    GalleryListFragment tagList(int position, int count) {
        GalleryFragment gallery = null;
        // Keeps the last GalleryFragment among the home screen's fragments.
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryFragment) {
                gallery = (GalleryFragment) fragment;
            }
        }
        // Copied to a final local so that the lambdas below can use it.
        GalleryFragment tab = gallery;
        assertNotNull(tab);
        // Waits until the pager exists and the tab at position has been added.
        waitFor(() -> tab.pagerAdapter != null && tab.tabLayout.getTabLayout().getTabCount() > position);
        tab.tabLayout.getTabLayout().getTabAt(position).view.performClick();
        // The page is taken from the pager adapter by position after its tab is selected.
        GalleryListFragment page = (GalleryListFragment) tab.pagerAdapter.getItem(position);
        // Waiting for an exact count also shows that the page's list has finished loading.
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() == count);
        return page;
    }

    static RecyclerView list(GalleryListFragment fragment) {
        return fragment.requireView().findViewById(R.id.rlv_gallery_content);
    }

    ActivityController<ColorFillActivity> openFromGallery(int position) {
        return openFrom(featured(), position);
    }

    /**
     * Clicks the row and returns the painting screen started for it.
     */
    ActivityController<ColorFillActivity> openFrom(GalleryListFragment page, int position) {
        HomeScreen.row(list(page), position).performClick();
        HomeScreen.idle();
        return paintScreen();
    }

    /** The painting screen the home started, once its picture is downloaded and loaded. */
    ActivityController<ColorFillActivity> paintScreen() {
        // openHome emptied the start queue, so the next start is the one caused by the last click.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ColorFillActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ColorFillActivity> screen = Robolectric.buildActivity(ColorFillActivity.class, next).setup();
        // The picture downloads off the main thread, so setup returns before it has loaded.
        waitFor(() -> screen.get().pictureLoaded);
        return screen;
    }

    /**
     * finish comes before the lifecycle calls, so the screen tears down as a finishing activity.
     */
    static void leave(ActivityController<ColorFillActivity> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    static PicDrawInfo savedProgress(String id) {
        PicDrawInfoDao dao = new PicDrawInfoDao(RuntimeEnvironment.getApplication());
        // Waits until both the database row and a decodable progress picture exist.
        waitFor(() -> dao.findBySourceId(id) != null && progressPicture(id) != null);
        return dao.findBySourceId(id);
    }

    // Null until the saving task has written the whole file
    static Bitmap progressPicture(String id) {
        try {
            // A missing file throws IOException and undecodable bytes make decodeByteArray return
            // null; either way the caller treats the picture as not saved yet.
            byte[] png = Files.readAllBytes(CacheFiles.getProgressFile(RuntimeEnvironment.getApplication(), id).toPath());
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (IOException e) {
            return null;
        }
    }

    // The pixel of the drawn window just inside the lower right corner of the area's number square
    static int onScreen(ColorFillActivity paint, Area area) {
        // The whole decor view is drawn into a bitmap, so the check sees what the window shows.
        View window = paint.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        ZoomImageView view = paint.zoomImageView;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Picture units times this scale give view pixels; the view's window offset and bounds
        // then place the point in the bitmap.
        float scale = view.getCurrentScaleFactor() / paint.seedScale;
        // For a square of length 20 the sample is 16 px in on each axis, clear of the square's
        // outline.
        int inside = seed(area).getLen() - 4;
        return shot.getPixel(Math.round(at[0] + view.getBounds().left + (seed(area).getX() + inside) * scale),
                Math.round(at[1] + view.getBounds().top + (seed(area).getY() + inside) * scale));
    }

    static SeedInfo seed(Area area) {
        return AppUtils.getSeedInfo(area.getId());
    }

    // The progress picture is drawn 512 x 512 like the SVG
    static int pixelAtSeed(Bitmap bitmap, Area area) {
        // The centre of the number square: for x 100 and len 20, the pixel is taken at x 110.
        return bitmap.getPixel(seed(area).getX() + seed(area).getLen() / 2, seed(area).getY() + seed(area).getLen() / 2);
    }

    /**
     * Taps the centre of the area's number square, mapped into the view as ZoomImageView maps a tap
     * back. The first tap on a small area may only zoom to it (the hint), so it is tapped again.
     */
    static void tap(ColorFillActivity paint, Area area) {
        tapOnce(paint, area);
        if (!paint.filledAreas.contains(area)) {
            tapOnce(paint, area);
        }
        // Fails the test if even the second tap left the area unfilled.
        assertTrue(paint.filledAreas.contains(area));
    }

    static void tapOnce(ColorFillActivity paint, Area area) {
        ZoomImageView view = paint.zoomImageView;
        // The bounds are refreshed first, since an earlier tap may have zoomed the view.
        view.updateBounds();
        // The scale matches onScreen; the centre (x + len / 2, y + len / 2) in picture units is
        // scaled and then offset by the bounds' left and top.
        float scale = view.getCurrentScaleFactor() / paint.seedScale;
        float x = view.getBounds().left + (seed(area).getX() + seed(area).getLen() / 2f) * scale;
        float y = view.getBounds().top + (seed(area).getY() + seed(area).getLen() / 2f) * scale;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP 50 ms later at the same point reads as a tap, not as a drag or
        // a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        HomeScreen.idle();
    }

    // Downloads and saving run on other threads and post back to the main looper
    static void waitFor(BooleanSupplier condition) {
        // Runs up to 100 rounds of 100 ms looper time plus a 50 ms sleep: about 10 s of looper
        // time and 5 s of wall time before it gives up.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so a condition met during the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
