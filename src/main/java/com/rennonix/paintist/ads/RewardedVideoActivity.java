/*
 * Binds a rewarded-video helper and a scene tracker to the activity lifecycle for a placement id
 * chosen by the subclass. onCreate builds both, attaches adListener and registers the helper on
 * the EventBus; onDestroy unregisters it and drops its pending handler messages. Helper events
 * arrive through adListener and are forwarded to abstract hooks that subclasses implement. When a
 * load fails, it offers a lucky-reward dialog or a retry dialog, depending on how long ago the
 * last lucky reward was. watchVideo is the entry point for showing an ad: it shows a ready ad
 * immediately or asks the helper to load and then show one.
 */
package com.rennonix.paintist.ads;

import android.os.Bundle;
import android.text.TextUtils;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.mvp.presenter.BasePresenter;
import app.ads.reward.RewardedVideoHelper;
import app.ads.reward.SceneAdTracker;
import app.ui.dialog.LuckyRewardDialog;
import app.prefs.FeatureFlags;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public abstract class RewardedVideoActivity<P extends BasePresenter> extends CBBaseActivity<P> {
    public static final Logger2 logger = Logger2.forClass(RewardedVideoActivity.class);
    public RewardedVideoHelper rewardVideo;
    /**
     * Single callback instance installed on the helper in onCreate; each method only logs and
     * forwards to the matching hook.
     */
    public final RewardedVideoHelper.RewardCallback adListener = new RewardedVideoHelper.RewardCallback() {
        @Override
        public void onClosed(String tag) {
            logger.debug("==> onAdClosedAndRewarded");
            onVideoClosedRewarded();
        }

        @Override
        public void onLoaded(String tag) {
            logger.debug("==> onAdLoaded");
            RewardedVideoActivity.this.onAdLoaded();
        }

        @Override
        public void onRewarded() {
            logger.debug("==> onRewarded");
            RewardedVideoActivity.this.onRewardEarned();
        }

        @Override
        public void onLoadFailed(String errorMsg) {
            logger.debug("==> showFailedToLoadRewardVideoDialog");
            RewardedVideoActivity<P> activity = RewardedVideoActivity.this;
            long lastLuckyRewardTime = AppPrefs.getLastLuckyRewardTime(activity);
            // Offer the lucky reward once its interval has passed, otherwise offer a retry
            if (System.currentTimeMillis() - lastLuckyRewardTime > FeatureFlags.getShowLuckyRewardIntervalMillis()) {
                // Looking up the tag keeps a second lucky-reward dialog from stacking on one that
                // is still showing.
                if (activity.getSupportFragmentManager().findFragmentByTag("LuckyRewardDialogFragment") == null) {
                    LuckyRewardDialog luckyRewardDialog = new LuckyRewardDialog();
                    if (!luckyRewardDialog.isAdded()) {
                        luckyRewardDialog.showDialog(activity, "LuckyRewardDialogFragment");
                    }
                }
            } else {
                new RewardLoadFailedDialog().showDialog(activity, "LoadRewardVideoFailedDialogFragment");
            }

            // Runs after either dialog choice, so the tracker is notified on every load failure.
            adHelper.tryShowAds(getPlacementId(), false);
        }


        @Override
        public void onShowFailed(String errorMsg) {
            logger.error("==> onAdShowFailed, error msg: null", null);
            showRewardVideoFailed();
        }
    };
    public SceneAdTracker adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getPlacementId is called from onCreate, so subclass implementations must not rely on
        // fields that their own onCreate assigns after calling super.
        rewardVideo = new RewardedVideoHelper(this, getPlacementId());
        // Attached before any load starts, so results of the subclass's first loadRewardVideo
        // reach the hooks.
        rewardVideo.rewardCallback = adListener;
        // Register the helper for events only once
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(rewardVideo)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(rewardVideo);
        }


        adHelper = new SceneAdTracker(this, getPlacementId(), "RewardedVideo");
        // Also called again in onResume, so the scene is entered on every return to the
        // foreground, not just at creation.
        adHelper.enterScene();

    }

    public abstract void onVideoClosedRewarded();

    public abstract void onRewardEarned();

    public abstract void onAdLoaded();

    public abstract String getPlacementId();


    @Override
    public void onDestroy() {
        // Unregistering and clearing every message on the helper's handler keeps events and
        // delayed work from reaching the activity after it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(rewardVideo);
        rewardVideo.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.enterScene();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isAdReady() {
        return rewardVideo.isRewardReady();
    }

    public void loadRewardVideo() {
        rewardVideo.loadAd();
    }

    public void showRewardVideoFailed() {
        AppUtils.showToast(this, this.getString(R.string.toast_show_reward_video_failed));
    }


    /**
     * Shown by onLoadFailed when the lucky-reward interval has not yet passed; Retry asks the
     * helper to load a video and show it once loaded.
     */
    public static class RewardLoadFailedDialog extends RewardedVideoHelper.RetryRewardDialog<RewardedVideoActivity<?>> {

        @Override
        public void onRetry() {
            RewardedVideoActivity activity = (RewardedVideoActivity) getActivity();
            if (activity != null) {
                activity.rewardVideo.loadAndShowReward();
            }
        }
    }

    /**
     * Empty hook that watchVideo calls first, so subclasses can prepare state before any ad is
     * shown or loaded.
     */
    @SuppressWarnings("WeakerAccess")
    public void onBeforeWatch() {

    }

    public void showRewardedVideo(String loc) {
        watchVideo(loc);
    }

    /**
     * A null or empty loc becomes "NA", so watchVideo("") logs click_watch_video with "NA". The
     * trigger is reported before branching, and show success is reported only on the ready path.
     */
    public void watchVideo(String loc) {
        onBeforeWatch();
        loc = TextUtils.isEmpty(loc) ? "NA" : loc;
        AnalyticsManager.getInstance().trackEvent("click_watch_video", AnalyticsManager.EventParams.commonParams(loc));
        String placementId = getPlacementId();
        adHelper.reportTriggerAds(placementId);
        if (rewardVideo.isRewardReady()) {
            AnalyticsManager.getInstance().trackEvent("com_r_ads_show", AnalyticsManager.EventParams.commonParams(loc));
            rewardVideo.showRewardAd();
            adHelper.reportShowSuccess(placementId);
        } else {
            AnalyticsManager.getInstance().trackEvent("com_r_ads_load", AnalyticsManager.EventParams.commonParams(loc));
            // When no ad is ready, it records a load event and defers showing to the helper; no
            // show success is reported on this path.
            rewardVideo.loadAndShowReward();
        }
    }
}
