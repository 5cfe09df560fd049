/*
 * Drives a locked picture's unlock-by-video path on the home screen when no rewarded video ever
 * loads. The first failure must swap the load progress dialog for a lucky reward that pays one
 * gold coin. A second failure, started directly right after, must show a retry dialog and pay
 * nothing. Both coin checks compare against the single count read before the first tap, so the
 * second check proves the retry added nothing on top of the lucky coin.
 */
package com.rennonix.paintist.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

import app.asset.loader.ItemClickController;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class RewardedUnlockTest {

    @Test
    public void lockedPictureWithoutVideoFallsBackToLuckyRewardThenRetry() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setPolicyAccepted(app, true);
        // Installed today with nothing finished: a locked picture asks before it plays a video
        AppPrefs.setInstallTime(app, System.currentTimeMillis());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of main-looper time let work posted during the home screen's setup run
        // before the picture is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        FragmentManager fm = home.getSupportFragmentManager();
        int coins = UserAssetsManager.getInstance().getPropsCount(home, "gold_coin");

        ItemClickController.getInstance().onItemClick(home, new ColorFillInfo("p_cat", 0, true), "tag_normal");
        ShadowLooper.idleMainLooper();
        // The watch button lives in the ask dialog's own view, so the dialog must be committed by
        // the idle above before it can be found by its tag.
        fm.findFragmentByTag("RewardAskOrTryDialogFragment").getView().findViewById(R.id.btn_watch_video).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(fm.findFragmentByTag("load_reward_video_progress_dialog"));

        // No video loads within the wait: the lucky reward takes its place and pays its coin
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // Seven seconds outlast the load wait, so the progress dialog has already been dismissed
        // by the time of this check.
        assertNull(fm.findFragmentByTag("load_reward_video_progress_dialog"));
        assertNotNull(fm.findFragmentByTag("LuckyRewardDialogFragment"));
        // Exactly one coin more than the starting count: the lucky reward pays a single coin.
        assertEquals(coins + 1, UserAssetsManager.getInstance().getPropsCount(home, "gold_coin"));

        // Inside the lucky-reward interval a second failure offers a retry instead
        home.watchVideo("unlock_list");
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNotNull(fm.findFragmentByTag("LoadRewardVideoFailedDialogFragment"));
        // The count is still the starting count plus one, so the retry dialog paid no coin.
        assertEquals(coins + 1, UserAssetsManager.getInstance().getPropsCount(home, "gold_coin"));
    }
}
