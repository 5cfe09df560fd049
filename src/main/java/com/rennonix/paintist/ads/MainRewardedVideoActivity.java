/*
 * Adds the picture-unlock flow on top of the rewarded-video base activity. When a reward is
 * earned, it opens the coloring screen for the chosen picture in rewarded mode, records the unlock
 * and schedules loading of the next video. Subclasses set colorFillInfo and source before the
 * reward arrives. The nested dialog offers three choices (upgrade screen, free trial, or watch a
 * video), and each reads those same fields from the hosting activity. A video load starts in
 * onCreate so one may already be ready when the user asks for it.
 */
package com.rennonix.paintist.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.mvp.presenter.BasePresenter;
import app.ads.reward.RewardedVideoHelper;
import app.model.Cover;
import app.asset.loader.PictureUnlockCache;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public abstract class MainRewardedVideoActivity<P extends BasePresenter> extends RewardedVideoActivity<P> {
    public static final Logger2 logger2 = Logger2.forClass(MainRewardedVideoActivity.class);
    /**
     * Picture the reward or trial applies to, read by onRewardEarned, showTryAndUnlockDialog and
     * the dialog buttons; the dialog paths dereference it directly, so it must be set before they
     * run.
     */
    public ColorFillInfo colorFillInfo;
    /**
     * Tag passed on to ColorFillActivity.launch, replaced by "unknown" when null; the value
     * "jigsaw_complete" additionally makes onRewardEarned post a Cover event.
     */
    public String source;

    /**
     * Set to true once a reward has opened the coloring screen, and set back to false in
     * onRestart.
     */
    public boolean rewardPending;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the base class creates rewardVideo there; calling it
        // earlier would find the helper null.
        loadRewardVideo();
    }


    @Override
    public void onRestart() {
        super.onRestart();
        if (rewardPending) {
            rewardPending = false;
        }
    }

    @Override
    public void onVideoClosedRewarded() {
        logger2.debug("===> onRewardedAdClosedAndRewarded");
    }

    @Override
    public void onRewardEarned() {
        if (colorFillInfo != null) {
            // Passes true here, while onTryFree passes false, so the coloring screen can tell a
            // rewarded opening from a free trial.
            ColorFillActivity.launch(this, colorFillInfo, true, source != null ? source : "unknown");
            PictureUnlockCache.getInstance().unlockVipPicture(this, colorFillInfo.getId());
            rewardPending = true;
        }

        // Load the next reward video after a short delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The 500 ms delay can outlive the activity, and onDestroy unregisters the helper,
                // so no load is started once the activity is destroyed.
                if (!isDestroyed()) {
                    loadRewardVideo();
                }
            }
        }, 500);

        // Post an event when the reward was requested from a completed jigsaw
        if ("jigsaw_complete".equals(source)) {
            // Posted whenever the source matches, even when colorFillInfo is null and nothing was
            // unlocked.
            org.greenrobot.eventbus.EventBus.getDefault().post(new Cover());
        }
    }

    public void showTryAndUnlockDialog() {
        RewardAskOrTryDialog dialog = new RewardAskOrTryDialog();
        dialog.showDialog(this, "RewardAskOrTryDialogFragment");
        AnalyticsManager.getInstance().trackEvent("try_and_unlock_dialog", AnalyticsManager.EventParams.commonParams("id ==> " + colorFillInfo.getId()));
    }


    /**
     * Dialog fragment whose buttons act on the hosting activity; getActivity() returns null once
     * the fragment is detached, which is why each handler checks for null before use.
     */
    public static class RewardAskOrTryDialog extends RewardedVideoHelper.RewardAndTryDialog<MainRewardedVideoActivity> {
        @Override
        public void onProUnlock() {
            MainRewardedVideoActivity activity = (MainRewardedVideoActivity) getActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, ProLicenseUpgradeActivity.class));
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
            }
        }


        @Override
        public void onTryFree() {
            MainRewardedVideoActivity activity = (MainRewardedVideoActivity) getActivity();
            if (activity != null) {
                AnalyticsManager.getInstance()
                        .trackEvent("click_try_btn",
                                AnalyticsManager.EventParams.commonParams("id ==> " + activity.colorFillInfo.getId()));
                ColorFillActivity.launch(activity, activity.colorFillInfo,
                        false, activity.source != null ? activity.source : "unknown");
            }
        }

        @Override
        public void onWatchVideo() {
            // Goes through the base watchVideo, which shows a ready ad at once or loads and then
            // shows one, tagging analytics with "unlock_list".
            RewardedVideoActivity activity = (MainRewardedVideoActivity) getActivity();
            if (activity != null) {
                AnalyticsManager.getInstance().trackEvent("show_ads_unlock_btn_list", null);
                activity.watchVideo("unlock_list");
            }
        }
    }
}
