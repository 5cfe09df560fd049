/*
 * Decides what happens when a coloring picture is tapped. onItemClick logs the click and then
 * branches on getTotalCount. At zero, the picture opens directly when the user is premium, already
 * ad-unlocked or free; otherwise it is unlocked for one diamond if possible, or handed to a
 * rewarded-ad or try-and-unlock flow chosen by remote config. A nonzero count with a cached SVG
 * starts CheckFinishedTask, whose result reaches checkListener to pick a dialog. The listener
 * reads the activity, colorFillInfo and openFrom fields that onItemClick stored earlier.
 */
package app.asset.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.reward.RewardedVideoListener;
import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.cache.PicDrawInfoDao;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import app.files.CacheFiles;
import app.model.Cover;
import app.network.api.ApiClient;
import app.network.api.TrackingManager;
import app.network.api.UnlockPictureTask;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.DialogHelper;
import app.prefs.UserProfile;
import app.prefs.VideoPrefs;
import app.ui.dialog.ChallengeSuffixPlotDialog;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.ui.dialog.UnfinishedFillDialog;
import app.ui.dialog.UnlockLoadingDialogFragment;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.ChallengeSessionInfo;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ItemClickController {
    /**
     * Static, so showChallengeDialog and the listener share the activity from the most recent
     * click; it stays held until a later click replaces it.
     */
    public static MainRewardedVideoActivity<?> activity;
    @SuppressLint("StaticFieldLeak")
    public static ItemClickController instance;
    /**
     * Set on every click; notifyJigsawComplete clears it after a direct launch.
     */
    public String openFrom;
    /**
     * Assigned only in the nonzero-count branch, before the check task starts, so the listener's
     * dialogs use the picture from the latest click that reached that branch.
     */
    public ColorFillInfo colorFillInfo;
    public CheckFinishedTask checkTask;
    public static final Logger2 LOG = new Logger2("ItemClickController");

    /**
     * The listener checks cases in a fixed order. A finished picture gets the challenge dialog
     * when a challenge session matches the item, and the finished-art dialog otherwise. An
     * unfinished picture gets the continue-paint dialog when remote config enables it. Failing
     * that, it gets the challenge dialog, then the direct relaunch for jigsaw_complete, and
     * finally the progress dialog.
     */
    public final CheckFinishedTask.CheckListener checkListener = new CheckFinishedTask.CheckListener() {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCheckFinished(String itemId, boolean isFinished, String openFrom) {
            FragmentActivity currentActivity = activity;
            // With no stored activity there is nothing to show on, so the result is dropped.
            if (currentActivity == null) {
                return;
            }
            // Any dialog already under the shared tag is removed first; dismissNow does this at
            // once, not on a later frame, so the new dialog can use the same tag.
            Fragment fragment = currentActivity.getSupportFragmentManager().findFragmentByTag("StateDialogFragment");
            if (fragment != null) {
                ((DialogFragment) fragment).dismissNow();
            }
            ChallengeSessionInfo info = ChallengeRepository.Holder.INSTANCE.findChallengeSession(activity, itemId);
            if (isFinished) {
                if (info != null) {
                    // Passing true selects challenge dialog mode 2 in showChallengeDialog, so a
                    // finished item with a matching session never reaches the finished-art dialog
                    // below.
                    showChallengeDialog(ItemClickController.this, true, colorFillInfo, info.getSession_title(), info.getSession_description());
                    return;
                }
                FinishArtShowDialogFragment dialog = FinishArtShowDialogFragment
                        .newInstance("source_from_finished_item", colorFillInfo, new Pair<>(0, 0), openFrom);
                if (dialog.isAdded()) {
                    return;
                }
                DialogHelper.showDialogIfNotAdded(activity, dialog, "StateDialogFragment");
                AnalyticsManager.getInstance().trackEvent("fi_start", null);
                return;
            }
            // When this remote flag is on (it defaults to off), the continue dialog takes
            // precedence, so the challenge, jigsaw and progress branches below are reached only
            // with the flag off.
            if (RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("app_ShouldShowContinuePaintDialog"), false)) {
                UnfinishedFillDialog unfinishedDialog = new UnfinishedFillDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("color_fill_info", colorFillInfo);
                bundle.putString("open_from_source", openFrom);
                unfinishedDialog.setArguments(bundle);
                if (unfinishedDialog.isAdded()) {
                    return;
                }
                DialogHelper.showDialogIfNotAdded(activity, unfinishedDialog, "StateDialogFragment");
                AnalyticsManager.getInstance().trackEvent("un_start", null);
                return;
            }
            if (info != null) {
                showChallengeDialog(ItemClickController.this, false, colorFillInfo, info.getSession_title(), info.getSession_description());
                return;
            }
            // A click coming from a completed jigsaw opens the picture at once; if the current
            // screen is itself ColorFillActivity, it is finished so the new one replaces it.
            if ("jigsaw_complete".equals(openFrom)) {
                ColorFillActivity.launch(activity, colorFillInfo, false, openFrom);
                Activity finishingActivity = activity;
                if (finishingActivity instanceof ColorFillActivity) {
                    finishingActivity.finish();
                }
                return;
            }
            // Unlike the finished path, the progress path also gives up when any fragment already
            // holds the shared tag.
            if (activity.getSupportFragmentManager().findFragmentByTag("StateDialogFragment") != null) {
                return;
            }
            FinishArtShowDialogFragment dialog = FinishArtShowDialogFragment
                    .newInstance("source_from_progress_item", colorFillInfo, new Pair<>(0, 0), openFrom);
            if (dialog.isAdded()) {
                return;
            }
            DialogHelper.showDialogIfNotAdded(activity, dialog, "StateDialogFragment");
        }
    };

    /**
     * On a background thread, looks up the stored drawing record for one item and returns whether
     * its fill is finished. When no record exists the result is null, and onPostExecute logs this
     * instead of calling the listener.
     */
    public static class CheckFinishedTask extends AsyncTask<Void, Void, Boolean> {
        public CheckListener listener;
        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final String itemId;
        @NonNull
        public final String openFrom;

        public CheckFinishedTask(Context context, String itemId, @NonNull String openFrom) {
            this.context = context;
            this.itemId = itemId;
            this.openFrom = openFrom;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            PicDrawInfo info = new PicDrawInfoDao(context).findBySourceId(itemId);
            if (info != null) {
                return info.isFillFinished();
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean isFinished) {
            // cancelCheckTask clears listener, so a task that completes anyway delivers nothing.
            // AsyncTask also routes a cancelled task to onCancelled rather than here.
            if (isFinished != null && listener != null) {
                listener.onCheckFinished(itemId, isFinished, openFrom);
                return;
            }
            LOG.error("check isFinished get null or listener is null", null);
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

        public interface CheckListener {
            void onPreExecute();

            // Called on the main thread with the stored fill state of the item
            void onCheckFinished(String itemId, boolean isFinished, String openFrom);
        }
    }

    /**
     * Creates the shared controller lazily under a class lock, and checks again inside the lock so
     * that two racing callers cannot both build one.
     */
    public static ItemClickController getInstance() {
        if (instance == null) {
            synchronized (ItemClickController.class) {
                if (instance == null) {
                    instance = new ItemClickController();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels with interruption and detaches the listener, so any result the task still produces
     * is dropped in onPostExecute.
     */
    public void cancelCheckTask() {
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask.listener = null;
        }
    }

    public void onItemClick(MainRewardedVideoActivity<?> activity, final ColorFillInfo colorFillInfo, @NonNull String openFrom) {
        // Writes the static field through this; every later step, including checkListener, reads
        // that field.
        this.activity = activity;
        this.openFrom = openFrom;
        AnalyticsManager.getInstance().trackEvent("click_art_item", new HashMap<String, Object>() {{
            put("item_id", colorFillInfo.getId());
            put("is_new", colorFillInfo.isNew());
            put("is_hot", colorFillInfo.isHot());
            put("need_unlock", colorFillInfo.isNeedUnlock());
        }});
        boolean isAdWatchedForPic = false;

        // A zero total count takes the unlock path. Any other count only checks saved progress,
        // and only when the SVG file is cached.
        if (colorFillInfo.getTotalCount() == 0) {
            isAdWatchedForPic = VideoPrefs.getVideoFlag(this.activity, colorFillInfo.getId());

            boolean localIsNeedUnlock = colorFillInfo.isNeedUnlock();
            BillingHelper billingHelper = BillingHelper.getInstance(this.activity);
            // Premium comes first, so a premium user never spends a diamond or sees an ad, even
            // for a picture that needs unlocking; this branch does not finish the current screen.
            if (billingHelper.isPremium() && localIsNeedUnlock) {
                ColorFillActivity.launch(this.activity, colorFillInfo, false, openFrom);
                notifyJigsawComplete();
            } else if (isAdWatchedForPic || !localIsNeedUnlock) {
                ColorFillActivity.launch(this.activity, colorFillInfo, false, openFrom);
                notifyJigsawComplete();
                LOG.error("new ColorFillActivity, then finish", null);
                if (this.activity instanceof ColorFillActivity) {
                    ((ColorFillActivity) this.activity).finish();
                }
            } else {
                AnalyticsManager.getInstance().trackEvent("click_vip_pic_item", new HashMap<String, Object>() {{
                    put("item_id", colorFillInfo.getId());
                    put("is_new", colorFillInfo.isNew());
                    put("is_hot", colorFillInfo.isHot());
                }});

                PictureUnlockCache.getInstance();
                // The in-memory counter goes up together with the persisted one; the stored value
                // is read, increased and written back, e.g. stored 4 becomes 5.
                PictureUnlockCache.clickVipPicCount++;
                long clickVipPicCount = UserProfile.getClickVipPicCount(this.activity) + 1L;
                SharedPreferences.Editor clickEditor = UserProfile.SettingsEditorProvider.getEditor(this.activity);
                if (clickEditor != null) {
                    clickEditor.putLong("click_vip_pic_count", clickVipPicCount);
                    clickEditor.apply();
                }
                // pay one diamond to unlock the picture
                if (UserAssetsManager.getInstance().reducePropsCountWithCommit(this.activity, "diamond", 1)) {
                    GameAnalytics.addResourceEvent(GAResourceFlowType.Sink, "diamond", 1, "Art", "Picture");
                    String unlockedId = colorFillInfo.getId();
                    SharedPreferences.Editor videoEditor = VideoPrefs.SettingsEditorProvider.getEditor(this.activity);
                    if (videoEditor != null) {
                        // Writing the per-item flag makes the next click on this picture take the
                        // isAdWatchedForPic branch without another charge.
                        videoEditor.putBoolean(unlockedId, true);
                        videoEditor.apply();
                    }
                    // Only the diamond unlock launches with true as the third argument; every
                    // other launch in this class passes false.
                    ColorFillActivity.launch(this.activity, colorFillInfo, true, openFrom);
                    AppUtils.showToast(this.activity, this.activity.getString(R.string.fill_consume_diamond, 1));
                    notifyJigsawComplete();
                    if (this.activity instanceof ColorFillActivity) {
                        LOG.debug("new ColorFillActivity, then need finish");
                        ((ColorFillActivity) this.activity).finish();
                    }
                } else {
                    // Without enough diamonds, the picture and source are stored on the activity
                    // before any ad or dialog flow starts.
                    this.activity.colorFillInfo = colorFillInfo;
                    this.activity.source = openFrom;
                    String itemId = colorFillInfo.getId();
                    TrackingManager.getInstance(this.activity).trackUnlock(itemId, "unlock_list", "pic_list");
                    ApiClient api = TrackingManager.getInstance(this.activity).api;
                    ApiClient.LOG.debug("post unlock vip pic data to server, itemId: " + itemId + " open_from:" + openFrom);
                    // The unlock report runs on its own thread and nothing waits for it; the UI
                    // flow below goes on regardless of its result.
                    new Thread(new UnlockPictureTask(api, itemId, openFrom)).start();

                    // Direct ads need the remote switch (default on) and either enough finished
                    // pictures or enough days since install. Days use integer division: with both
                    // thresholds at their default of 1, a user with no finished pictures who
                    // installed 30 hours ago qualifies, since 108000000 / 86400000 = 1. Math.abs
                    // counts an install time in the future as elapsed.
                    if (RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("app_ShouldShowRewardAdsDirectly"), true)
                            && (UserProfile.getFinishPicCount(this.activity) >= RemoteConfig.getInstance().getLong("app_ShowRewardAdsAfterFinishCount", 1L)
                                || Math.abs(System.currentTimeMillis() - AppPrefs.getInstallTime(this.activity)) / 86400000L >= RemoteConfig.getInstance().getLong("app_ShowRewardAdsAfterInstallDays", 1L))) {

                        AnalyticsManager.getInstance().trackEvent("show_ads_unlock_B_list", null);
                        // A ready ad plays at once. Otherwise a load is requested and a loading
                        // dialog appears, but only when none is found under its tag, so repeated
                        // taps do not stack dialogs.
                        if (this.activity.isAdReady()) {
                            this.activity.watchVideo("unlock_list");
                        } else {
                            this.activity.loadRewardVideo();
                            String fragmentName = "UnlockArtLoadingDialogFragment";
                            if (this.activity.getSupportFragmentManager().findFragmentByTag(fragmentName) == null) {
                                RewardedVideoListener listener = new RewardedVideoListener(this.activity);
                                UnlockLoadingDialogFragment dialogFragment = new UnlockLoadingDialogFragment();
                                dialogFragment.listener = listener;
                                if (!dialogFragment.isAdded()) {
                                    AnalyticsManager.getInstance().trackEvent("show_unlock_art_loading_dialog", null);
                                    dialogFragment.showSafely(this.activity, fragmentName);
                                }
                            }
                        }
                    } else if (RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("app_TryWithoutDialog"), false)) {
                        String activityOpenFrom = this.activity.source;
                        // This branch opens the picture without unlocking it; "unknown" is used
                        // only when the activity's source is null.
                        ColorFillActivity.launch(this.activity, colorFillInfo, false, activityOpenFrom != null ? activityOpenFrom : "unknown");
                    } else {
                        SharedPreferences preferences = this.activity.getSharedPreferences("main", 0);
                        // The flag defaults to true, so the first pass here takes the first-time
                        // branch and clears the flag; missing preferences also count as a first
                        // time.
                        if (preferences == null || preferences.getBoolean("is_main_first_time_show_rewarded_ads", true)) {
                            SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(this.activity);
                            if (editor != null) {
                                editor.putBoolean("is_main_first_time_show_rewarded_ads", false);
                                editor.apply();
                            }
                            // The first-time and later paths read different remote keys, and both
                            // default to the try-and-unlock dialog rather than a direct ad.
                            if (RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("com_MainRewardedAdsFirstShowDialog"), true)) {
                                this.activity.showTryAndUnlockDialog();
                            } else {
                                AnalyticsManager.getInstance().trackEvent("show_ads_unlock_A_list", null);
                                this.activity.watchVideo("unlock_list");
                            }
                        } else {
                            if (RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("com_MainRewardedAdsAlwaysShowDialog"), true)) {
                                this.activity.showTryAndUnlockDialog();
                            } else {
                                AnalyticsManager.getInstance().trackEvent("show_ads_unlock_A_list", null);
                                this.activity.watchVideo("unlock_list");
                            }
                        }
                    }
                }
            }
        } else {
            // A nonzero count with no activity or no cached SVG does nothing at all: nothing is
            // launched and no dialog is shown.
            if (this.activity != null) {
                this.colorFillInfo = colorFillInfo;
                File svgFile = CacheFiles.getSvgFile(this.activity, colorFillInfo.getId());
                if (svgFile.exists()) {
                    LOG.debug("svg file exists!");
                    String itemId = this.colorFillInfo.getId();
                    // Any earlier check is cancelled and detached, so only the newest click's
                    // result can open a dialog.
                    if (checkTask != null) {
                        checkTask.cancel(true);
                        checkTask.listener = null;
                    }
                    checkTask = new CheckFinishedTask(this.activity, itemId, openFrom);
                    checkTask.listener = checkListener;
                    TaskExecutor.execute(checkTask);
                }
            }
        }
    }

    /**
     * Posts a Cover event only when the click came from a completed jigsaw, and clears openFrom
     * either way, so a later direct launch does not post it again.
     */
    public final void notifyJigsawComplete() {
        if ("jigsaw_complete".equals(openFrom)){
            EventBus.getDefault().post(new Cover());
        }
        openFrom = null;
    }

    /**
     * Does nothing when no activity is stored or a challenge dialog already holds its tag; the
     * boolean chooses mode 2 when true and 1 when false.
     */
    public static void showChallengeDialog(ItemClickController controller, boolean unFinished, ColorFillInfo colorFillInfo, String title, String description) {
        if (activity != null && activity.getSupportFragmentManager().findFragmentByTag("ChallengeSuffixPlotDialogFragment") == null) {
            // show challenge plot dialog
            ChallengeSuffixPlotDialog challengeDialog = ChallengeSuffixPlotDialog
                    .newInstance(unFinished ? 2 : 1, colorFillInfo, null, title, description);
            if (!challengeDialog.isAdded()) {
                challengeDialog
                        .showSafely(activity, "ChallengeSuffixPlotDialogFragment");
            }
        }

    }
}
