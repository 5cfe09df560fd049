/*
 * Base for dialog fragments that offer a rewarded video ad. onCreate builds a RewardedVideoHelper
 * for the subclass's placement, links it to the shared rewardCallback and registers it on the
 * default EventBus. onResume and onPause forward to the helper, and onDestroyView unregisters it
 * and clears its handler. A click goes through onRewardVideoClicked, which shows a ready ad or
 * asks the helper to load one and then show it. The helper's results come back through
 * rewardCallback, which calls the subclass hooks or, when a load fails, opens a lucky-reward or
 * retry dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.Logger2;
import app.ads.reward.RewardedVideoHelper;
import app.ads.reward.RewardedVideoHelper.RewardCallback;
import app.analytics2.AnalyticsManager;
import app.prefs.AppPrefs;
import app.prefs.FeatureFlags;
import app.mvp.presenter.BasePresenter;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.ads.RewardedVideoActivity;
import com.welvelix.common.activity.ThinkActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRewardVideoFragment extends BaseDialogFragment<FragmentActivity> {
    public static final Logger2 LOG = Logger2.forClass(BaseRewardVideoFragment.class);

    /**
     * Created in onCreate only when the host activity is a ThinkActivity; the click path and the
     * lifecycle overrides use it without a null check, so subclasses rely on such a host.
     */
    public RewardedVideoHelper rewardHelper;

    public abstract String getPlacement();

    public abstract void onRewardVideoReady();

    public abstract void onRewardVideoLoaded();

    public abstract void onRewardGranted();

    /**
     * A null or empty source is reported as "NA", so onRewardVideoClicked(null) sends its event
     * with "NA". The ready check chooses between showing the cached ad now and having the helper
     * load an ad and then show it.
     */
    public void onRewardVideoClicked(String fromWhere) {
        if (TextUtils.isEmpty(fromWhere)) {
            fromWhere = "NA";
        }
        final String finalFromWhere = fromWhere;
        if (rewardHelper.isRewardReady()) {
            AnalyticsManager.getInstance().trackEvent(
                    "com_r_ads_show",
                    AnalyticsManager.EventParams.commonParams(finalFromWhere));

            rewardHelper.showRewardAd();

            LOG.info("==> onViewRewardVideoButtonClicked  showRewardVideo");
        } else {
            AnalyticsManager.getInstance().trackEvent(
                    "com_r_ads_load",
                    AnalyticsManager.EventParams.commonParams(finalFromWhere));

            rewardHelper.loadAndShowReward();

            LOG.info("==> onViewRewardVideoButtonClicked loadRewardVideoAndShowReward");
        }
    }

    // The same request under the names some dialogs call
    public void showRewardVideo(String fromWhere) {
        onRewardVideoClicked(fromWhere);
    }

    public void showRewardedVideo(String fromWhere) {
        onRewardVideoClicked(fromWhere);
    }

    /**
     * Routes helper events to the abstract hooks: onLoaded goes to onRewardVideoLoaded, onRewarded
     * to onRewardVideoReady and onClosed to onRewardGranted; a show failure is only logged.
     */
    public final RewardCallback rewardCallback = new RewardCallback() {
        @Override
        public void onLoaded(String placement) {
            LOG.info("==> onAdLoaded");
            onRewardVideoLoaded();
        }

        @Override
        public void onRewarded() {
            LOG.info("==> onAdLoaded");
            onRewardVideoReady();
        }

        @Override
        public void onClosed(String placement) {
            LOG.info("==> onAdClosedAndRewarded");
            onRewardGranted();
        }

        @Override
        public void onShowFailed(String placement) {
            LOG.error("==> onAdShowFailed: error message null", null);
        }

        @Override
        public void onLoadFailed(String placement) {
            LOG.info("==> showFailedToLoadRewardVideoDialog");

            // The callback can arrive after the fragment has left its activity, and then nothing
            // is shown.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            long lastTime = AppPrefs.getLastLuckyRewardTime(activity);
            // A LuckyRewardDialog is offered only when more time than the flag's interval has
            // passed since the stored lucky-reward time. For example, with an interval of 60,000
            // ms and a last time 30,000 ms ago, the retry dialog opens instead.
            if (System.currentTimeMillis() - lastTime > FeatureFlags.getShowLuckyRewardIntervalMillis()) {
                // The tag lookup keeps a second lucky dialog from stacking on one that is already
                // shown.
                if (activity.getSupportFragmentManager().findFragmentByTag("LuckyRewardDialogFragment") == null) {
                    LuckyRewardDialog luckyRewardDialog = new LuckyRewardDialog();
                    if (!luckyRewardDialog.isAdded()) {
                        luckyRewardDialog.showDialog(activity, "LuckyRewardDialogFragment");
                    }
                }
            } else {
                LoadFailedDialogFragment fragment = new LoadFailedDialogFragment();
                // The target link lets the retry dialog find this fragment again in onRetry.
                fragment.setTargetFragment(BaseRewardVideoFragment.this, 1);
                fragment.showDialog(activity, "LoadRewardVideoFailedDialogFragment");
            }
        }
    };

    /**
     * Retry dialog for a failed load. A retry reloads and shows the ad through the target
     * fragment's helper, and it does nothing when the target is gone or is of another type.
     */
    public static class LoadFailedDialogFragment
            extends RewardedVideoHelper.RetryRewardDialog<RewardedVideoActivity<BasePresenter>> {
        @Override
        public void onRetry() {
            Fragment target = getTargetFragment();
            if (target instanceof BaseRewardVideoFragment) {
                ((BaseRewardVideoFragment) target).rewardHelper.loadAndShowReward();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String placement = getPlacement();

        FragmentActivity activity = getActivity();
        if (activity instanceof ThinkActivity) {
            rewardHelper = new RewardedVideoHelper((ThinkActivity) activity, placement);
            rewardHelper.rewardCallback = rewardCallback;

            // EventBus throws if the same subscriber is registered twice, so registration is
            // guarded.
            if (!EventBus.getDefault().isRegistered(rewardHelper)) {
                EventBus.getDefault().register(rewardHelper);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        rewardHelper.onResume();
    }

    @Override
    public void onPause() {
        rewardHelper.onPause();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregistering and dropping every pending handler message keep the helper from acting
        // after the view is torn down.
        EventBus.getDefault().unregister(rewardHelper);
        rewardHelper.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
