/*
 * Loads and shows rewarded video ads for one activity and placement, and supplies the abstract
 * dialogs used around them. showRewardAd shows the ad at once when AdManager reports one ready.
 * Otherwise loadAndShowReward requests a load, opens a progress dialog under a fixed tag and polls
 * through loadRunnable on a main-thread handler every 250 ms. The poll shows the ad when it
 * becomes ready, or gives up after six seconds. The host should forward onPause and onResume so
 * polling stops in the background and restarts while the progress dialog is still present. Ad
 * events reach the optional rewardCallback through RewardAdListener and an EventBus subscriber,
 * with analytics events recorded along the way.
 */
package app.ads.reward;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ad.ilrd.AdManager;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.model.Jackpot;
import app.prefs.DialogHelper;
import app.prefs.FeatureFlags;
import app.progress.BaseDialogFragment;
import app.ui.dialog.RewardedAdProgressDialog;

import com.welvelix.common.activity.ThinkActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class RewardedVideoHelper {
    public static final Logger2 LOG = new Logger2("RewardedVideoHelper");
    /**
     * Hooks for the caller. RewardAdListener passes null to onShowFailed, while onLoaded,
     * onLoadFailed and onClosed receive this helper's placement.
     */
    public interface RewardCallback {
        void onRewarded();

        void onLoaded(String placement);

        void onLoadFailed(String placement);

        void onShowFailed(String placement);

        void onClosed(String placement);

    }
    /**
     * Host for the progress dialog, the toast and the ad itself; loadAndShowReward and onResume
     * check it for null before touching its fragment manager.
     */
    public ThinkActivity activity;
    /**
     * Public and set by the caller; every use checks it for null, so a helper with no callback
     * still loads and shows but reports nothing.
     */
    public RewardCallback rewardCallback;
    public String placement;
    /**
     * Monotonic start time of the current wait in ms. loadRunnable compares against it for its
     * 6000 ms timeout, and the timeout branch resets it to 0.
     */
    public long loadStartTime = 0;

    public RewardedVideoHelper(@NonNull ThinkActivity activity, @NonNull String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    public boolean isRewardReady() { return AdManager.getInstance().isRewardedReady(); }

	// load video and show
    public synchronized void loadAndShowReward() {
        // Set before anything else, because loadRunnable shows the ad or reports failure only
        // while this flag is true.
        loadingRequested = true;
        LOG.debug("==> loadRewardVideoAndShowReward");
        // Uses elapsedRealtime rather than wall-clock time, so a clock change during the wait
        // cannot shorten or stretch the timeout.
        loadStartTime = SystemClock.elapsedRealtime();
        // Clears any earlier poll still queued on this handler, so a repeated call leaves only one
        // loadRunnable chain, which restarts the six-second window.
        handler.removeCallbacksAndMessages(null);
        // The returned value is ignored; the call only makes sure the AdsManager singleton exists.
        isManagerReady();
        // Asks for an ad now; the runnable below waits for it
        loadAd();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The tag lookup stops a second progress dialog from stacking when this runs again
            // during a wait; loadRunnable dismisses by the same tag, and onResume checks for it.
            if (fm.findFragmentByTag("load_reward_video_progress_dialog") == null) {
                RewardedAdProgressDialog dialog = new RewardedAdProgressDialog();
                dialog.setCancelable(true);
                // Cancelling the progress dialog is routed to LoadingCancelListener, which holds
                // this helper.
                dialog.listener = new LoadingCancelListener(this);
                if (!dialog.isAdded()) {
                    dialog.showDialog(activity, "load_reward_video_progress_dialog");
                }
            }
        }
        // First poll after 250 ms. If the ad never loads, the poll at 6000 ms is not yet past the
        // limit (6000 - 0 is not > 6000), so the timeout fires at about 6250 ms, roughly the 25th
        // poll.
        handler.postDelayed(loadRunnable, 250L);
    }

    /**
     * Preloads a rewarded ad so a later watch can show at once.
     */
    public void loadAd() {
        // Only asks AdManager to load and returns; it does not show anything or start polling, so
        // it can preload ahead of a later showRewardAd.
        AdManager.getInstance().loadRewardedAd();
    }

    /**
     * Resumes waiting for the ad if the host came back while the progress dialog is still up.
     */
    public void onResume() {
        // Restarts only when a load was requested and the progress dialog is still in the fragment
        // manager. loadStartTime is kept, so time spent paused counts toward the timeout: after a
        // 10 s pause with no ad, the first poll times out at once.
        if (loadingRequested && activity != null
                && activity.getSupportFragmentManager().findFragmentByTag("load_reward_video_progress_dialog") != null) {
            // Removing before posting keeps a single copy of the runnable queued, even if onResume
            // runs twice.
            handler.removeCallbacks(loadRunnable);
            handler.post(loadRunnable);
        }
    }

    /**
     * Stops waiting while the host is in the background; onResume picks it up again.
     */
    public void onPause() {
        // Removes only the poll; the progress dialog stays up, which is what lets onResume find it
        // and resume waiting.
        handler.removeCallbacks(loadRunnable);
    }

    /**
     * Always returns true whatever the manager's state, so the result carries no information.
     */
    public boolean isManagerReady() {
        // makes sure the manager singleton is created
        AdsManager.getInstance();
        return true;
    }

    /**
     * Bound to the main looper, so loadRunnable, and with it dialog dismissal and showing the ad,
     * runs on the UI thread whichever thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void showRewardAd() {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        HashMap<String,Object> params = new HashMap<>();
        // network_state is always the fixed value "NetworkConnected"; connectivity is not checked
        // here.
        params.put("network_state", "NetworkConnected");
        analyticsManager.trackEvent("click_view_reward_video",params);
        // A ready ad is shown directly, with no progress dialog and no change to loadingRequested;
        // otherwise the polling path takes over.
        if (AdManager.getInstance().isRewardedReady()) {
            AdManager.getInstance().showRewardedAd(activity, placement, new RewardAdListener());
        } else {
            loadAndShowReward();
        }
    }
 /**
  * Delivered on the main thread to this object only while it is registered with EventBus. A
  * Jackpot event is logged as a successful load and forwarded as onLoaded; showing the ad is left
  * to loadRunnable's next poll.
  */
 @Subscribe(threadMode = ThreadMode.MAIN)
 public void onRewardAdLoaded(Jackpot event) {
     LOG.debug("onRewardedVideoAdLoaded");
     AnalyticsManager
             .getInstance()
                     .trackEvent("load_reward_video_result", AnalyticsManager
                             .EventParams
                                     .commonParams("success"));
                             if (rewardCallback != null) {
                                 rewardCallback.onLoaded(placement);
                             }
                             }

    // show reward
    public class RewardAdListener implements AdManager.RewardedAdListener {

        public RewardAdListener() {
        }

        @Override
        public void onAdShowed() {
        }

        @Override
        public void onRewardEarned() {
            // Order on reward: one analytics result event, a long toast using the helper's
            // activity as context, a second event, then onRewarded on the callback.
            LOG.debug("==> onUserEarnedReward");
            // rewarded success
            AnalyticsManager
                    .getInstance()
                            .trackEvent(
                                    "view_reward_video_result",
                                    AnalyticsManager.EventParams.commonParams("success"));
            Toast.makeText(activity, R.string.toast_rewarded_success, Toast.LENGTH_LONG).show();
            AnalyticsManager.getInstance().trackEvent("reward_video_rewarded", null);
            if (rewardCallback != null) {
                rewardCallback.onRewarded();
            }
        }

        @Override
        public void onAdShowFailed() {
            LOG.debug("onAdShowFailed ===> error: ");
            if (rewardCallback != null) {
                // The argument passed is null, not the placement, so a callback must not rely on
                // it here.
                rewardCallback.onShowFailed(null);
            }
        }

        @Override
        public void onAdClosed() {
            LOG.debug("onRewardedVideoAdClosed");
            if (rewardCallback != null) {
                // Closing is reported on its own; whether a reward was earned arrives separately
                // through onRewarded, which can come before the close.
                rewardCallback.onClosed(placement);
            }
        }
    }

    /**
     * Base for a simple watch-video prompt: the cancel icon only dismisses it, and the watch
     * button calls onWatchVideo and then dismisses it.
     */
    public abstract static class RewardDialog<HOST_ACTIVITY extends FragmentActivity> extends BaseDialogFragment<HOST_ACTIVITY> {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the dialog fragment attaches the returned view itself.
            View view = inflater.inflate(R.layout.dialog_fragment_reward, container, false);
            ImageView iv_cancel = (ImageView)view.findViewById(R.id.iv_cancel);
            TextView btn_watch_video = (TextView)view.findViewById(R.id.btn_watch_video);
            iv_cancel.setOnClickListener(new RewardDialogCloseListener(this));
            btn_watch_video.setOnClickListener(new RewardDialogWatchListener(this));
            return view;
        }

        public abstract void onWatchVideo();

        @Override
        public void onStart() {
            super.onStart();
            // Sizing happens in onStart because the dialog's window exists by then. It is skipped
            // when there is no dialog or activity, and the width is 75% of the screen: for
            // example, 1080 px gives 810 px, with height wrapping the content.
            Dialog dialog = getDialog();
            Activity activity = getActivity();
            if (dialog == null || activity == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            window.setLayout((int) (metrics.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Base for a load-error prompt with Retry and Cancel buttons.
     */
    public abstract static class RetryRewardDialog<HOST_ACTIVITY extends FragmentActivity> extends BaseDialogFragment<HOST_ACTIVITY> {

        public RetryRewardDialog() {
            // Not cancelable, so back presses and outside touches do not close it; only the two
            // buttons do.
            this.setCancelable(false);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_load_reward_video_error);
            builder.messageResId = R.string.dialog_msg_load_reward_video_error ;
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRetry();
                }
            });

            // A null listener means Cancel just closes the dialog, and no hook is called.
            builder.setNegativeButton(android.R.string.cancel, null);
            return builder.create();
        }

        public abstract void onRetry();
    }

    /**
     * Base for a loading-time reward offer showing a percent title, a pulsing receive-award area,
     * return and dislike controls, and a close icon.
     */
    public abstract static class LoadingRewardDialog<HOST_ACTIVITY extends FragmentActivity> extends BaseDialogFragment<HOST_ACTIVITY> {
        /**
         * Read from the "percent" argument. It falls back to 10 when the key is absent, and stays
         * 0 when the fragment has no arguments bundle at all.
         */
        public int percent;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_reward_when_load, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                percent = bundle.getInt("percent",10);
            }
            ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
            TextView iv_title_percent = view.findViewById(R.id.iv_title_percent);
            TextView tv_content_percent = view.findViewById(R.id.tv_content_percent);
            View layout_receive_award = view.findViewById(R.id.layout_receive_award);
            TextView btn_return = view.findViewById(R.id.btn_return);
            TextView tv_dislike = view.findViewById(R.id.tv_dislike);

            // The pulse tilts the view between -0.5 and 0.5 degrees and scales it up to 1.1 and
            // back, over 1000 ms per pass, reversing without end.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layout_receive_award,
                    PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f)
            );
            animator.setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();
            // Because the animator repeats forever, keeping it in pulseAnimator keeps a handle
            // through which it can be stopped.
            pulseAnimator = animator;

            iv_cancel.setOnClickListener(new LoadingDialogCloseListener(this));
            Activity activity = getActivity();
            // Texts are filled only while an activity is attached; otherwise the layout's own text
            // stays.
            if(activity != null) {
                // The percent becomes a string argument with a sign appended, so the default 10 is
                // shown as "10%".
                iv_title_percent.setText(activity.getString(R.string.title_reward_ad_loaded, percent + "%"));
                tv_content_percent.setText(activity.getString(R.string.content_reward_ad_loaded, FeatureFlags.getRewardedAdsAddCount()));
            }
            layout_receive_award.setOnClickListener(new ReceiveAwardClickListener(this));
            btn_return.setOnClickListener(new LoadingDialogReturnListener(this));
            tv_dislike.setOnClickListener(new DislikeClickListener(this, tv_dislike));
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            Activity activity = getActivity();
            if (dialog == null || activity == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
	    if(window != null) {
            	window.setLayout((int) (metrics.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
	    }
        }

        /**
         * Each of these hooks is called by one click listener. Receive-award, close and return
         * dismiss the dialog after the hook; dislike does not.
         */
        public abstract void onReceiveAward();

        public abstract void onDislike();

        public abstract void onClose();

        public abstract void onReturn();
    }

    /**
     * Base for an offer with four controls. The cancel icon only dismisses; watch video, pro
     * unlock and try free each call their hook and then dismiss.
     */
    public abstract static class RewardAndTryDialog<HOST_ACTIVITY extends FragmentActivity> extends BaseDialogFragment<HOST_ACTIVITY> {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_reward_and_try, container, false);
            ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
            TextView btn_watch_video = view.findViewById(R.id.btn_watch_video);
            RelativeLayout rl_pro_unlock = view.findViewById(R.id.rl_pro_unlock);
            TextView tv_have_try = view.findViewById(R.id.tv_have_try);
            iv_cancel.setOnClickListener(new RewardAndTryCloseListener(this));
            btn_watch_video.setOnClickListener(new RewardAndTryWatchListener(this));
            rl_pro_unlock.setOnClickListener(new ProUnlockClickListener(this));
            tv_have_try.setOnClickListener(new TryFreeClickListener(this));
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            Activity activity = getActivity();
            if (dialog == null || activity == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            window.setLayout((int) (metrics.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public abstract void onTryFree();

        public abstract void onProUnlock();

        public abstract void onWatchVideo();
    }

    /**
     * Set by loadAndShowReward. It gates onResume's restart and both the show and the failure
     * report inside loadRunnable.
     */
    public boolean loadingRequested = false;

    /**
     * Each poll takes one of three branches: ad ready, timed out, or still waiting. Only the
     * waiting branch reposts itself, so either of the other two ends the chain.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (AdManager.getInstance().isRewardedReady()) {
                // The progress dialog is dismissed before the ad is shown, so it does not stay up
                // behind the ad.
                DialogHelper.dismissDialogByTag(activity, "load_reward_video_progress_dialog");
                if (loadingRequested) {
                    AdManager.getInstance().showRewardedAd(activity, placement, new RewardAdListener());
                    LOG.debug("==> showRewardedAd");
                }
            } else if (SystemClock.elapsedRealtime() - loadStartTime > 6000) {
                // Timeout reached: the dialog is closed and onLoadFailed is reported; the load
                // itself is not cancelled, so a late ad can still arrive as a Jackpot event.
                LOG.debug("==> reward loading timeout");
                // Zeroing the start time means that any poll still running before a new
                // loadAndShowReward would measure from zero and time out immediately.
                loadStartTime = 0;
                DialogHelper.dismissDialogByTag(activity, "load_reward_video_progress_dialog");
                if (loadingRequested) {
                    if (rewardCallback != null) {
                        rewardCallback.onLoadFailed(placement);
                    }
                }
            } else {
                LOG.debug("==> reward is still in loading, continue wait");
                // Reposting from inside the runnable is what keeps the 250 ms polling going.
                handler.postDelayed(this, 250L);
                LOG.debug("==> continue LoadRewardRunnable");
            }
        }
    };


}
