/*
 * Checks that a preset track picked in the music library on the painting screen plays through
 * MusicPlayService's MediaPlayer. The track must pause and resume with the screen, play again on a
 * later painting screen bound to a fresh service, and stay off once the library's switch is turned
 * off. Robolectric runs no real binding, so bound registers each service's binder for its
 * component before a screen is built. library opens the dialog from the screen's music button and
 * returns it by its tag.
 */
package com.rennonix.paintist.main.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.prefs.AppPrefs;
import app.ui.dialog.MusicLibraryDialog;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayTest {
    @Test
    public void presetTrackChosenInTheLibraryPlaysOnThePaintingScreenAndFollowsTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source gets a 60000 ms track with a 0 ms preparation delay, so whatever track
        // the service picks can be prepared without a media file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The binder is registered before the screen is built, so the screen's bindService is
        // answered with this service instance.
        ServiceController<MusicPlayService> music = bound(Robolectric.buildService(MusicPlayService.class).create());
        Intent open = new Intent(app, ColorFillActivity.class).putExtra(ColorFillActivity.EXTRA_COLOR_FILL_INFO, new ColorFillInfo("p1", 0, false));
        ActivityController<ColorFillActivity> screen = Robolectric.buildActivity(ColorFillActivity.class, open).setup();
        ShadowLooper.idleMainLooper();

        RecyclerView rows = library(screen).recyclerView;
        // A RecyclerView creates no view holders until it is measured and laid out; a 1000 x 2000
        // px layout makes row 0 exist so it can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The player is read from the service after the row click, because the click is what hands
        // the service its track.
        MediaPlayer player = music.get().mediaPlayer;
        // The platform reports a prepared track through the listener set after prepare()
        shadowOf(player).invokePreparedListener();
        assertTrue("Dreamland plays", player.isPlaying());

        // Pausing the screen pauses the player, and resuming starts it again without a new
        // prepared callback.
        screen.pause();
        assertFalse(player.isPlaying());
        screen.resume();
        assertTrue(player.isPlaying());

        // The next picture binds a new service, which prepares the saved track
        screen.pause().stop().destroy();
        // The first service is destroyed so the second half starts from a new service and a new
        // player.
        music.destroy();
        music = bound(Robolectric.buildService(MusicPlayService.class).create());
        player = music.get().mediaPlayer;
        // The prepared callback fires before the new screen is built, so the player is ready when
        // the screen resumes.
        shadowOf(player).invokePreparedListener();
        screen = Robolectric.buildActivity(ColorFillActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        assertTrue("the saved track plays on the next picture", player.isPlaying());

        // Turning the switch off stops the player at once and stores the setting, which AppPrefs
        // then reports as disabled.
        library(screen).stateSwitch.setChecked(false);
        assertFalse(player.isPlaying());
        assertFalse(AppPrefs.isMusicEnabled(app));
        // Pause followed by resume is the path that restarted the music earlier; with the setting
        // off it must leave the player stopped.
        screen.pause().resume();
        assertFalse("music stays off while the setting is off", player.isPlaying());
    }

    // The painting screen's bindService gets this service's binder
    static ServiceController<MusicPlayService> bound(ServiceController<MusicPlayService> music) {
        Application app = RuntimeEnvironment.getApplication();
        // onBind(null) takes the binder without an intent; from then on, any bindService for
        // MusicPlayService's component connects with this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayService.class), music.get().onBind(null));
        return music;
    }

    /**
     * Opens the music library through the painting screen's music button and returns the dialog
     * found by its tag, or null if none was shown under it.
     */
    static MusicLibraryDialog library(ActivityController<ColorFillActivity> screen) {
        screen.get().findViewById(R.id.iv_color_fill_music).performClick();
        // Idling lets the dialog's fragment transaction commit before the lookup.
        ShadowLooper.idleMainLooper();
        return (MusicLibraryDialog) screen.get().getSupportFragmentManager().findFragmentByTag("MusicLibraryDialogFragment");
    }
}
