/*
 * Runs the app's home screen: a swipeable tabbed ViewPager with gallery, explore, daily and mine
 * tabs, plus a sliding card that offers the first unfinished picture. On a fresh creation,
 * onCreate counts the launch, records retention-day events, installs a downloaded update or checks
 * the remote update config, and resets the session counters kept in PictureUnlockCache. It then
 * handles any jump intent and queues the prompt pages. onResume shows either the floating-window
 * permission dialog or at most one queued prompt, and onStart and onStop register and unregister
 * helpers on EventBus in pairs. Leaving goes through an exit dialog or a double back press, and
 * both paths report the session counters before finishing.
 */
package com.rennonix.paintist.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import ad.ilrd.AdManager;
import app.common.Logger2;
import app.common.TaskExecutor;
import framework.config.ConfigKey;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.analytics2.AnalyticsManager;
import app.tab.ui.TabLayoutController;
import app.progress.BaseDialogFragment;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.billing.BillingHelper;
import core.common.license.ui.LicenseManager;
import ad.ilrd.AdManager;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.DialogHelper;
import app.prefs.FeatureFlags;
import app.prefs.PermissionHelper;
import app.prefs.UserProfile;
import app.prefs.image.ImageRequestBuilder;
import app.asset.loader.DayRangeUtil;
import app.asset.loader.FloatWindowController;
import app.asset.loader.PictureUnlockCache;
import app.asset.loader.RewardEventListener;
import app.asset.loader.ShortcutCreator;
import app.network.api.ApiClient;
import app.network.api.FetchServerTimeTask;
import app.network.api.TrackingManager;
import app.cache.PicDrawInfoDao;
import app.model.Badge;
import app.model.JumpToGalleryEvent;
import app.model.Feedback;
import app.model.Icon;
import app.ui.view.ContextHolderView;
import app.ui.dialog.AddPointsRewardDialog;
import app.ui.dialog.FacebookRewardDialog;
import app.ui.dialog.FloatingWindowPermissionDialog;
import app.gallery.list.DailyTabInfo;
import app.gallery.list.ExploreFragment;
import app.gallery.list.ExploreTabItem;
import app.gallery.list.GalleryFragment;
import app.gallery.list.GalleryTabInfo;
import app.gallery.list.MineFragment;
import app.gallery.list.MineTabItem;
import app.ui.listener.ChallengePopPage;
import app.ui.listener.DailyBoundsTask;
import app.ui.listener.DailyRewardPopListener;
import app.ui.listener.DailySignInPopListener;
import app.ui.listener.DebugInfoToggleListener;
import app.ui.listener.ExitDialogAdListener;
import app.ui.listener.FirstUnfinishedSlideRunnable;
import app.ui.listener.GreetingCardPopPage;
import app.ui.listener.HonorBadgePopHelper;
import app.ui.listener.MainActivityPopListener;
import app.ui.listener.MainFloatingWindowPopHelper;
import app.ui.listener.MainRateDialogPopHelper;
import app.ui.listener.PersonalPreferencePopHandler;
import app.ui.listener.ProPromotionPopPage;
import app.ui.listener.ProUpgradePopHelper;
import app.ui.listener.ShortcutPopHandler;
import app.ui.listener.ThumbnailToggleListener;
import app.ui.listener.UnfinishedPictureClickListener;
import app.files.CacheFiles;
import app.files.GsonHelper;
import app.files.GuideConfig;
import app.asset.loader.AppContextHolder;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.UserRetainInfo;
import com.rennonix.paintist.main.ui.fragment.DailyFragment;
import com.rennonix.paintist.main.ui.presenter.MainPresenter;
import com.gameanalytics.sdk.GameAnalytics;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.ui.view.CustomTabLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * MainPresenter is attached through the annotation. As the floating-permission listener, this
 * activity only records in onConfirm that the user accepted, so the next onResume can report
 * whether the permission was granted.
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends MainRewardedVideoActivity implements ContextHolderView, FloatingWindowPermissionDialog.FloatingPermissionListener{
    /**
     * One logger shared by the activity and its nested classes for lifecycle and intent tracing.
     */
    public static final Logger2 LOG = Logger2.getLogger(MainActivity.class);

    /**
     * Created in onCreate, where it grants subscription rewards at once. It receives EventBus
     * events only between onStart and onStop, which register and unregister it.
     */
    public RewardEventListener eventHelper;
    public ViewPager viewPager;
    /**
     * Set only on a fresh creation, from the result of handleJumpAction. While it is true,
     * onResume shows no queued prompt pages, so a deep link is not covered by a popup. onNewIntent
     * does not change it.
     */
    public boolean jumpedFromIntent = false;
    /**
     * Set to true in onCreate and cleared at the end of onStart, so onStart can tell the first
     * start from a return to this screen.
     */
    public boolean isFirstStart;
    /**
     * Kept so onDestroy can cancel the background lookup. The task holds the activity only weakly.
     */
    public UnfinishedPictureTask unfinishedPictureTask;
    /**
     * Debug strip that stays hidden unless the debug_main_pic_info_menu_enabled preference is on.
     */
    public LinearLayout debugPicInfoContainer;

    /**
     * Returns the activity itself, so collaborators typed against ContextHolderView get a context
     * that can host dialogs and start activities.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Set to true just before a deliberate exit has already sent trackSessionEnd(true). onDestroy
     * then skips its own trackSessionEnd(false), so each session reports only once.
     */
    public boolean isExiting = false;

    /**
     * Created and refreshed in onCreate. Its owner's EventBus subscription lasts from onStart to
     * onStop, and onStart passes any stored license downgrade to it.
     */
    public LicenseManager licenseHelper;

    /**
     * Touches the AdManager singleton and, when the remote exit-dialog switch is on (default
     * true), logs a preload for the exit dialog placement. The native ad itself is loaded later,
     * when ExitReminderDialogFragment builds its view.
     */
    public final void preloadExitAd() {
        // Preload
        AdManager.getInstance();
        final RemoteConfig rc = RemoteConfig.getInstance();
        boolean isExitDialogEnabled = rc.getBoolean(rc.getNode("com_ExitConfirmDialogEnabled"), true);
        if (isExitDialogEnabled) {
            LOG.info("PreLoad ad, presenterId: N_AppExitDialog");
        }
    }

    /**
     * Placement name this screen supplies to the rewarded-video superclass hook.
     */
    @Override
    public String getPlacementId() {
        return "R_MainPicsList";
    }


    /**
     * Exit confirmation dialog that also shows a native ad. Its host must be a MainActivity,
     * because the exit button casts getActivity() to that type.
     */
    public static class ExitReminderDialogFragment extends BaseDialogFragment<MainActivity> {
        /**
         * The ad returned by loadNativeAd. It is kept only so onDestroy can destroy it together
         * with the dialog.
         */
        public AdManager.NativeAd nativeAd;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Context context = getContext();
            View view = View.inflate(context, R.layout.dialog_exit_reminder, null);
            LinearLayout adContainer = view.findViewById(R.id.ll_ad_container);
            // The listener gets the dialog and the ad container, so the ad can be put into the
            // layout whenever it finishes loading.
            nativeAd = AdManager.getInstance().loadNativeAd(new ExitDialogAdListener(this, adContainer));

            ImageView iconImageView = view.findViewById(R.id.iv_image);
            iconImageView.setImageResource(R.drawable.ic_launcher_big);
            TextView btnExit = view.findViewById(R.id.btn_exit);
            TextView btnTryNow = view.findViewById(R.id.btn_try_now);
            TextView tvWarningDetails = view.findViewById(R.id.tv_warning_details);
            tvWarningDetails.setText(getString(R.string.dialog_msg_app_exit_confirm));
            // The second button is labelled "later" and only closes the dialog, so the user stays
            // in the app.
            btnTryNow.setText(getString(R.string.btn_later));

            btnTryNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(getActivity());
                }
            });
            // The exit path does the same three steps as a second back press: mark the exit,
            // report the session as an exit, then finish.
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(getActivity());
                    MainActivity activity = (MainActivity) getActivity();
                    // Set before finish() so onDestroy does not send a second, end-of-session
                    // report.
                    activity.isExiting = true;
                    activity.trackSessionEnd(true);
                    activity.finish();
                }
            });

            return view;
        }

        @Override
        public void onDestroy() {
            // Destroys the ad before the fragment goes away and clears the field, so a second
            // onDestroy has nothing to release.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            super.onDestroy();
        }
    }

    /**
     * Decides whether to ask for the floating-window permission. Pro users, users who already
     * granted it, users whose feature flag is off, and users asked more times than the remote
     * limit are never asked. Everyone else is asked only after the remote interval has passed.
     */
    public final boolean shouldRequestFloatingPermission() {
        boolean shouldRequestFloatingPermission = false;
        FloatWindowController controller = FloatWindowController.Holder.INSTANCE;
        if (BillingHelper.getInstance(this).isPro()
                || controller.hasFloatPermission(this)
                || !FeatureFlags.shouldAskGrantFloatWin()
                || AppPrefs.getFloatWinAskCount(this)
                > RemoteConfig.getInstance().getLong("app_MaxAskGrantFloatWinTimes", 5L)) {
            shouldRequestFloatingPermission = false;
        } else {
            long today = AppUtils.getDayIndex(System.currentTimeMillis());
            SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
            // With no preferences the last ask time is taken as 0, so the interval test passes.
            long lastAskTime = prefs == null ? 0 : prefs.getLong("last_show_grant_float_window_permission_time", 0);
            // The interval setting is in days and is converted to milliseconds before the
            // comparison. The default of 1 becomes 86,400,000.
            if (today - lastAskTime > TimeUnit.DAYS.toMillis(RemoteConfig.getInstance().getLong("app_ShowFloatingWindowPermissionInterval", 1L))) {
                // On the first launch (count 0 or 1) a remote switch decides, defaulting to true.
                // On later launches, passing the interval is enough.
                if (AppPrefs.getLaunchCount(this) <= 1) {
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    shouldRequestFloatingPermission = remoteConfig.getBoolean(remoteConfig.getNode("app_RequestFloatPermissionFirstEnter"), true);
                } else {
                    shouldRequestFloatingPermission = true;
                }
            }
        }
        // The flag and the permission are checked again on the way out, so a true result always
        // means the feature is on and the permission is still missing.
        return shouldRequestFloatingPermission && FeatureFlags.shouldAskGrantFloatWin() && !controller.hasFloatPermission(this);
    }

    public final void showFloatingPermissionDialog(@NonNull final FragmentActivity activity) {
        // The tag lookup stops a second dialog from stacking when onResume runs again while one is
        // showing.
        Fragment tempFragment = getSupportFragmentManager().findFragmentByTag("FloatingWindowPermissionDialogFragment");
        if (tempFragment != null) {
            return;
        }

        final FloatingWindowPermissionDialog dialog = new FloatingWindowPermissionDialog();
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(activity, "FloatingWindowPermissionDialogFragment");
    }

    /**
     * Set by onConfirm when the user agrees in the permission dialog. onResume reports the grant
     * result once and clears it, and while it is true no prompt page is shown.
     */
    public boolean floatingPermissionRequested = false;
    @Override
    public void onConfirm() {
        floatingPermissionRequested = true;
    }

    /**
     * Elapsed-realtime time of the last back press that showed the press-again toast. Starting at
     * 0, the first press always counts as the first of a pair.
     */
    public long lastBackPressTime = 0;

    /**
     * Queue of prompt pages, filled in onCreate and drained one page per onResume. The listener
     * gives it a path back to this activity.
     */
    public final PopPageHelper popPageHelper = new PopPageHelper(this, new MainActivityPopListener(this));

    /**
     * The remote switch picks one of two exit flows: the confirmation dialog, or two back presses
     * within three seconds.
     */
    @Override
    public void onBackPressed() {
        final RemoteConfig rc = RemoteConfig.getInstance();
        boolean isExitDialogEnabled = rc.getBoolean(rc.getNode("com_ExitConfirmDialogEnabled"), true);
        if (isExitDialogEnabled) {
            // If the exit dialog is already showing, the press is ignored rather than opening a
            // second copy.
            Fragment tempFragment = getSupportFragmentManager().findFragmentByTag("ExitConfirmAndReminderDialogFragment");
            if (tempFragment != null) {
                return;
            }

            ExitReminderDialogFragment dialog = new ExitReminderDialogFragment();
            dialog.setCancelable(true);
            dialog.show(this, "ExitConfirmAndReminderDialogFragment");
        } else {
            // elapsedRealtime is used because it keeps running while the device sleeps and does
            // not jump when the user changes the wall clock.
            long currentTimeMillis = SystemClock.elapsedRealtime();
            long waitTime = currentTimeMillis - lastBackPressTime;
            // Example: a press at 10,000 ms shows the toast and stores 10,000. A press at 12,500
            // ms (a 2,500 ms wait) exits, while a press at 14,000 ms (4,000 ms) shows the toast
            // again and restarts the window.
            if (waitTime > 3000) {
                Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTimeMillis;
            } else {
                isExiting = true;
                trackSessionEnd(true);
                finish();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The title and fullscreen window features are set before super.onCreate, because Android
        // requires window features to be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LOG.info("==> onCreate");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The day range is updated first, so later day-based checks in this method use the current
        // range.
        DayRangeUtil.updateDayRangeInfo(this);

        // Registers this activity for onJumpEvent and onEvent. The matching unregister is in
        // onDestroy, so it also receives events while stopped.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new Feedback());
        GameAnalytics.configureAvailableCustomDimensions01("Tip");
        GameAnalytics.configureAvailableCustomDimensions02("Picture");
        GameAnalytics.configureAutoDetectAppVersion(true);

        // The GameAnalytics currency and item-type lists, like the custom dimensions above, are
        // set before initialize, which reads the configuration.
        String gaCurrencies[] = new String[]{"gold_coin", "diamond", "tip", "paint_bucket"};
        GameAnalytics.configureAvailableResourceCurrencies(gaCurrencies);

        String gaItemTypes[] = new String[]{"Art", "Props", "Purchase", "Consume", "Reward"};
        GameAnalytics.configureAvailableResourceItemTypes(gaItemTypes);

        GameAnalytics.initialize(this, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");

        // init user props
        UserAssetsManager assetsManager = UserAssetsManager.getInstance();
        // User props are loaded before anything below reads counts such as gold_coin.
        assetsManager.initUserPropsData(this);

        isFirstStart = true;
        // A null state means a real launch, not a recreation after a rotation or process restore.
        // The launch counter, update check and counter reset therefore run once per launch.
        if (savedInstanceState == null) {
            TrackingManager remoteLogManager = TrackingManager.getInstance(this);
            DailyBoundsTask fetchCallback = new DailyBoundsTask(this);
            ApiClient apiClient = remoteLogManager.api;
            // Fetching the server time runs on its own thread, so the network call does not block
            // onCreate. The DailyBoundsTask callback receives the result.
            new Thread(new FetchServerTimeTask(apiClient, fetchCallback)).start();

            //增加app启动次数
            AppPrefs.setLaunchCount(this, AppPrefs.getLaunchCount(this) + 1);
            //记录启动时间
            long currentTime = System.currentTimeMillis();
            // The editor can be null, and then the launch time is simply not saved.
            SharedPreferences.Editor editor = AppPrefs.PREFS_KEY.getEditor(this);
            if (editor != null) {
                editor.putLong("last_launch_time", currentTime);
                editor.apply();
            }

            // Becomes true only when a downloaded APK newer than the running version is offered.
            // In that case the online check below is skipped for this launch.
            boolean updateProcessHandled = false;
            UpdateController.UpdateMode updateMode = UpdateController.UpdateMode.DownloadBackground;
            final UpdateController updateController = UpdateController.getInstance();
            {
                boolean isDownloadOk = false;
                if (!this.isFinishing()) {
                    // The update controller must have been configured before this activity is
                    // created, otherwise startup stops with an IllegalStateException.
                    if (updateController.config == null) {
                        throw new IllegalStateException("Not inited");
                    }

                    String downloadedApkFilePath = null;
                    // All downloaded-APK facts are read from the controller's own preference file.
                    // Each missing file or value falls back to null or 0.
                    SharedPreferences prefs = this.getSharedPreferences(updateController.prefs.prefsName, Context.MODE_PRIVATE);
                    if (prefs != null) {
                        downloadedApkFilePath = prefs.getString("DownloadedApkFilePath", null);
                    }

                    // A missing path or missing file clears the stored download info, so the next
                    // launch starts clean.
                    if (TextUtils.isEmpty(downloadedApkFilePath)) {
                        UpdateController.logger.debug("No DownloadedApkFilePath, reset update info.");
                        UpdateController.clearDownloadedApkInfo(this, updateController.prefs);

                    } else {
                        File downloadedApkFile = new File(downloadedApkFilePath);
                        if (!downloadedApkFile.exists()) {
                            UpdateController.logger.debug("DownloadedApkFile does not exist, reset update info, DownloadedApkFilePath=" + downloadedApkFilePath);
                            UpdateController.clearDownloadedApkInfo(this, updateController.prefs);

                        } else {
                            long downloadedApkVersionCode = 0;
                            SharedPreferences prefs2 = getSharedPreferences(updateController.prefs.prefsName, Context.MODE_PRIVATE);
                            if (prefs2 != null) {
                                downloadedApkVersionCode = prefs2.getLong("DownloadedApkVersionCode", 0L);
                            }

                            // The running version code used for every update comparison in this
                            // method. The online check below uses the same value.
                            int currentVersionCode = 31232;

                            // Only a strictly newer download is offered. An equal or older one is
                            // treated as stale and cleared.
                            if (downloadedApkVersionCode > currentVersionCode) {
                                UpdateController.logger.debug("DownloadedApk for update is available, " + currentVersionCode + " -> " + downloadedApkVersionCode);

                                isDownloadOk = true;
                                updateProcessHandled = true;

                                // Show install dialog
                                UpdateController.VersionInfo newVersionInfo = new UpdateController.VersionInfo();
                                newVersionInfo.updateMode = updateMode;

                                String versionName2 = null;
                                SharedPreferences prefs1 = getSharedPreferences(updateController.prefs.prefsName, Context.MODE_PRIVATE);
                                if (prefs1 != null) {
                                    versionName2 = prefs1.getString("DownloadedApkVersionName", null);
                                }
                                newVersionInfo.versionName = versionName2;

                                long lowerVersionCode = 0;
                                SharedPreferences prefs7 = getSharedPreferences(updateController.prefs.prefsName, Context.MODE_PRIVATE);
                                if (prefs7 != null) {
                                    lowerVersionCode = prefs7.getLong("DownloadedApkMinSkippableVersionCode", 0L);
                                }
                                newVersionInfo.minSkippableVersionCode = lowerVersionCode;

                                String descriptionText = null;
                                SharedPreferences prefs6 = getSharedPreferences(updateController.prefs.prefsName, Context.MODE_PRIVATE);
                                if (prefs6 != null) {
                                    descriptionText = prefs6.getString("DownloadedApkVersionDescription", null);
                                }
                                if (descriptionText != null) {
                                    // The stored description is one string with "|" between lines.
                                    // For example, "Fixes|New tools" becomes two description
                                    // entries.
                                    newVersionInfo.descriptions = descriptionText.split("\\|");
                                }

                                newVersionInfo.apkFilePath = downloadedApkFilePath;

                                // The dialog is built from stored data and points at the local APK
                                // file, so no network call is needed to offer the install.
                                updateController.showUpdateDialog(this, newVersionInfo);
                            } else {
                                UpdateController.logger.debug("DownloadedApk version is not bigger than current version, downloadedApkVersionCode=" + downloadedApkVersionCode + ", currentVersionCode=" + currentVersionCode);
                                UpdateController.clearDownloadedApkInfo(this, updateController.prefs);
                            }
                        }
                    }
                }

                if (isDownloadOk) {
                    updateProcessHandled = true;
                }
            }

            // Online check: the update data comes from the remote config entry com_AppUpdate, not
            // from an update server.
            if (!updateProcessHandled) {
                //在线检查是否有新版本，如果有就下载并安装
                UpdateController updateController1 = UpdateController.getInstance();
                if (!this.isFinishing()) {
                    if (updateController1.config == null) {
                        throw new IllegalStateException("Not inited");
                    }
                    Context applicationContext = getApplicationContext();
                    int currentVersionCode = 31232;
                    UpdateController.logger.info("Check new version. Current version: " + currentVersionCode);

                    UpdateController.VersionInfo versionInfo;
                    // Until the remote config is ready, versionInfo stays null and the whole check
                    // is skipped for this launch.
                    if (RemoteConfig.getInstance().ready) {
                        versionInfo = new UpdateController.VersionInfo();
                        ConfigNode updateData = RemoteConfig.getInstance().getJsonObject(new ConfigKey("com_AppUpdate"), null);
                        UpdateController.logger.info("Update data: " + updateData);
                        if (updateData != null) {
                            versionInfo.versionCode = updateData.getLong("LatestVersionCode", 0L);
                            versionInfo.versionName = updateData.reader.getString(updateData.data, "LatestVersionName", null);
                            versionInfo.minAndroidVersionCode = updateData.getLong("LatestVersionMinAndroidVersionCode", 0L);
                            versionInfo.backKeyExitEnabled = updateData.getBoolean("BackKeyExitEnabled", false);

                            // Localized description first, then language only, then the default one
                            Locale locale = AppContextHolder.getLocale();
                            // Lookup order is language_COUNTRY, then language, then the plain key.
                            // For a Portuguese-Brazil locale, LatestVersionDescription_pt_BR is
                            // tried, then LatestVersionDescription_pt, then
                            // LatestVersionDescription.
                            if (locale != null && (versionInfo.descriptions = UpdateController.readDescriptions(updateData,
                                    "LatestVersionDescription_" + locale.getLanguage().toLowerCase()
                                            + "_" + locale.getCountry().toUpperCase())) == null) {
                                versionInfo.descriptions = UpdateController.readDescriptions(updateData,
                                        "LatestVersionDescription_" + locale.getLanguage().toLowerCase());
                            }
                            if (versionInfo.descriptions == null) {
                                versionInfo.descriptions = UpdateController.readDescriptions(updateData, "LatestVersionDescription");
                            }
                            // Each line is trimmed, so spaces around the "|" separators in the
                            // config do not reach the dialog.
                            if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
                                for (int i = 0; i < versionInfo.descriptions.length; i++) {
                                    versionInfo.descriptions[i] = versionInfo.descriptions[i].trim();
                                }
                            }

                            String updateModeValue = updateData.reader.getString(updateData.data, "LatestVersionUpdateMode", null);
                            // Matching ignores case. "DownloadBackground" keeps the local default
                            // mode, and a missing or unknown value falls back to OpenUrl.
                            if ("OpenUrl".equalsIgnoreCase(updateModeValue)) {
                                versionInfo.updateMode = UpdateController.UpdateMode.OpenUrl;
                            } else if ("DownloadForeground".equalsIgnoreCase(updateModeValue)) {
                                versionInfo.updateMode = UpdateController.UpdateMode.DownloadForeground;
                            } else if ("DownloadBackground".equalsIgnoreCase(updateModeValue)) {
                                versionInfo.updateMode = updateMode;
                            } else {
                                versionInfo.updateMode = UpdateController.UpdateMode.OpenUrl;
                            }
                            versionInfo.downloadUrl = updateData.reader.getString(updateData.data, "LatestVersionDownloadUrl", null);
                            versionInfo.apkMd5 = updateData.reader.getString(updateData.data, "LatestVersionApkMd5", null);

                            // The value may arrive as a number or as text. 31000 and 31000.0 both
                            // give 31000, the text "31000.0" is parsed to 31000, and unreadable
                            // text or a missing key gives 0.
                            Object minSkippableValue = updateData.reader.getValue(updateData.data, "LatestVersionMinSkippableVersionCode");
                            Integer minSkippableVersionCode;
                            if (minSkippableValue instanceof Integer) {
                                minSkippableVersionCode = (Integer) minSkippableValue;
                            } else if (minSkippableValue instanceof Number) {
                                minSkippableVersionCode = ((Number) minSkippableValue).intValue();
                            } else if (minSkippableValue instanceof String) {
                                try {
                                    minSkippableVersionCode = (int) Double.parseDouble((String) minSkippableValue);
                                } catch (NumberFormatException e) {
                                    minSkippableVersionCode = null;
                                }
                            } else {
                                minSkippableVersionCode = null;
                            }
                            versionInfo.minSkippableVersionCode = minSkippableVersionCode != null ? minSkippableVersionCode.intValue() : 0;

                            // Defaults are ShowNextTime for the unskippable mode and Daily for the
                            // check frequency.
                            versionInfo.unskippableMode = updateData.reader.getString(updateData.data, "LatestVersionUnskippableMode", "ShowNextTime");
                            versionInfo.imageUrl = updateData.reader.getString(updateData.data, "LatestVersionImageUrl", null);
                            versionInfo.frequencyMode = updateData.reader.getString(updateData.data, "LatestVersionFrequencyMode", "Daily");

                            // The title uses the same locale fallback as the descriptions. It ends
                            // with LatestVersionTitle when neither localized key is present.
                            if (locale != null && (versionInfo.title = updateData.getString("LatestVersionTitle_"
                                    + locale.getLanguage().toLowerCase() + "_"
                                    + locale.getCountry().toUpperCase(), null)) == null) {
                                versionInfo.title = updateData.getString("LatestVersionTitle_"
                                        + locale.getLanguage().toLowerCase(), null);
                            }
                            if (versionInfo.title == null) {
                                versionInfo.title = updateData.reader.getString(updateData.data, "LatestVersionTitle", null);
                            }
                            // A ForceUpdate mode with no minimum skippable version is only logged
                            // here. processing continues with that data.
                            if ("ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode) && versionInfo.minSkippableVersionCode <= 0L) {
                                UpdateController.logger.error("LatestVersionUnskippableMode ForceUpdate can not work without LatestVersionUnskippableMode", null);
                            }
                            UpdateController.logger.info(versionInfo.toString());
                        } else {
                            versionInfo = null;
                        }
                    } else {
                        versionInfo = null;
                    }

                    if (versionInfo != null) {
                        // Devices below the minimum Android API level skip the update without
                        // recording a check time.
                        if (Build.VERSION.SDK_INT < versionInfo.minAndroidVersionCode) {
                            UpdateController.logger.info("Current support min android version code is "
                                    + versionInfo.minAndroidVersionCode + ", skip check update.");
                        } else {
                            // Daily mode rate-limits the check. Launch mode and any other value
                            // process the update on every launch.
                            if ("Daily".equalsIgnoreCase(versionInfo.frequencyMode)) {
                                long lastCheckTime = updateController1.prefs.getLong(applicationContext, "LastCheckTime", -1L);
                                long interval = System.currentTimeMillis() - lastCheckTime;
                                // The check also runs when no time is stored (value -1) or when
                                // the interval is negative, which happens after the clock is set
                                // back. Example: a last check 90,000,000 ms ago passes, and one
                                // 3,600,000 ms ago does not.
                                if (lastCheckTime <= 0L || interval > 86400000L || interval < 0L) {
                                    updateController1.processVersionInfo(this, applicationContext, currentVersionCode, versionInfo);
                                }
                            } else if ("Launch".equalsIgnoreCase(versionInfo.frequencyMode)) {
                                updateController1.processVersionInfo(this, applicationContext, currentVersionCode, versionInfo);
                            } else {
                                updateController1.processVersionInfo(this, applicationContext, currentVersionCode, versionInfo);
                            }
                            // The check time is written even when Daily mode skipped processing.
                            // This resets the one-day window only when a check was allowed
                            // through.
                            updateController1.prefs.setLong(applicationContext, "LastCheckTime", System.currentTimeMillis());
                        }
                    }
                }
            }

            final RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The fetch is started after the update step, so this launch used whatever config was
            // already cached.
            remoteConfig.fetch();

            // These per-session counters are zeroed only on a fresh launch. trackSessionEnd
            // reports them, so a recreation keeps the counts from the same session.
            PictureUnlockCache.finishedPictures.clear();
            PictureUnlockCache.openedPictureIds.clear();
            PictureUnlockCache.tipUsedTimes = 0;
            PictureUnlockCache.bucketUsedCount = 0;
            PictureUnlockCache.unlockVipCount = 0;
            PictureUnlockCache.clickVipPicCount = 0;
        }
        // License state is set up on every creation. onStart later forwards a stored downgrade to
        // this object.
        licenseHelper = new LicenseManager(this);
        licenseHelper.init();
        licenseHelper.refresh();
        eventHelper = new RewardEventListener(this);
        eventHelper.grantSubscribeRewards(this);

        // Each creation counts as one "time" action for honor tasks.
        HonorManager.getTaskHelper().consumeTaskAction(this,
                new HonorTaskAction("time"));

        SharedPreferences prefs = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // Retention-day tracking runs only for users not flagged as migrated from an old version.
        // trackSessionEnd uses the same flag to gate its history events.
        boolean isSmoothMigration = prefs == null ? false : prefs.getBoolean("migrate_from_old_version", false);
        if (!isSmoothMigration) {
            SharedPreferences prefs1 = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
            String jsonObject = prefs1 == null ? "" : prefs1.getString("user_retain_info", "");
            UserRetainInfo userRetainInfo = null;
            if (!TextUtils.isEmpty(jsonObject)) {
                userRetainInfo = GsonHelper.getInstance().fromJson(jsonObject, UserRetainInfo.class);
            }

            boolean isFirstOpen = false;
            // No stored record means the first open. The user starts at retain day 1, dated today,
            // and isFirstOpen forces the open event below.
            if (userRetainInfo == null) {
                // 第一次打开 APP
                userRetainInfo = new UserRetainInfo();
                userRetainInfo.setCurrentRetainDays(1);
                userRetainInfo.setLastRetainDate(AppUtils.getDayIndex(System.currentTimeMillis()));
                isFirstOpen = true;
            }

            long nowDays = AppUtils.getDayIndex(System.currentTimeMillis());
            // The day-index difference is divided by 86,400,000. Example: with a stored day 5 and
            // a difference of three times that value, sleepDays is 3.
            long sleepDays = (nowDays - userRetainInfo.getLastRetainDate()) / 86400000L;
            if (isFirstOpen || sleepDays > 0) {
                // Continuing that example, day 5 plus 3 sleep days logs retain_day_open_8. Events
                // are logged only up to day 30.
                if (userRetainInfo.getCurrentRetainDays() + sleepDays <= 30L) {
                    //今日打开app
                    AnalyticsManager.getInstance().trackEvent("retain_day_open_" + (userRetainInfo.getCurrentRetainDays() + sleepDays), null);
                }
                // The days in between, 6 and 7 in the example, get retain_day_sleep events. The
                // loop runs sleepDays - 1 times, so a gap of one day logs no sleep event.
                for (int i = 1; i <= sleepDays - 1L; i++) {
                    if ((userRetainInfo.getCurrentRetainDays() + i) <= 30) {
                        //从打开过app，到今天的这些天里都没打开app，停留在后台
                        AnalyticsManager.getInstance().trackEvent("retain_day_sleep_" + (userRetainInfo.getCurrentRetainDays() + i), null);
                    }
                }
                // The record moves forward to the new day and is saved, so a second launch on the
                // same day finds sleepDays of 0 and logs nothing.
                userRetainInfo.setCurrentRetainDays((int)(userRetainInfo.getCurrentRetainDays() + sleepDays));
                userRetainInfo.setLastRetainDate(nowDays);
                final String userRetainInfoJson = GsonHelper.getInstance().toJson(userRetainInfo);
                String jsonObjectStr = "";
                if (userRetainInfoJson != null) {
                    jsonObjectStr = userRetainInfoJson;
                }

                SharedPreferences.Editor editor = UserProfile.PREFS_KEY.getEditor(this);
                if (editor != null) {
                    editor.putString("user_retain_info", jsonObjectStr);
                    editor.apply();
                }

            }
        }

        // Only a fresh creation handles the launch intent here. Later intents arrive through
        // onNewIntent.
        if (savedInstanceState == null && getIntent() != null) {
            LOG.info("intent ===> " + getIntent());
            jumpedFromIntent = handleJumpAction(getIntent());
        }

        // Show guide page
        if (!AppPrefs.isPolicyAccepted(this)) {
            // The policy screen takes priority. The guide is considered only after the policy has
            // been accepted on an earlier launch.
            final Intent intent = new Intent(this, AcceptPolicyActivity.class);
            this.startActivity(intent);
        } else {
            // The guide flag is cleared before the guide starts, so it shows at most once even if
            // the guide screen never finishes.
            if (AppPrefs.isNeedShowGuide(this) && GuideConfig.isFreshGuideMode("initshowguide")) {
                AppPrefs.setNeedShowGuide(this, false);
                AnalyticsManager.getInstance().trackEvent("show_guide_init_start",null);
                final Intent intent = new Intent(this, NoviceGuideActivity.class);
                this.startActivity(intent);
            }
        }

        viewPager = findViewById(R.id.vp_content);
        // The page listener has empty callbacks, so changing tabs triggers nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        unfinishedPictureContainer = findViewById(R.id.ll_main_unfinished_picture_container);
        unfinishedPictureView = findViewById(R.id.iv_main_unfinished_picture);
        // The unfinished-picture card is wired before its data loads. The background task fills
        // unfinishedPictureInfo, which the click listener can read.
        unfinishedPictureContainer.setOnClickListener(new UnfinishedPictureClickListener(this));
        unfinishedPictureTask = new UnfinishedPictureTask(this);
        // Finds the first unfinished picture off the main thread, and the result is applied to the
        // card in onPostExecute.
        TaskExecutor.execute(unfinishedPictureTask, new Void[0]);

        // The usage day is saved on each creation, fresh or recreated.
        UserProfile.setLastAppUsageTime(this, AppUtils.getDayIndex(System.currentTimeMillis()));

        // Each prompt page gets a priority number, from 5000 for greeting cards down to 4990 for
        // the badge upgrade. onResume walks the helper's page list and shows the first page that
        // may show, so the list order decides which prompt wins.
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(5000, new GreetingCardPopPage(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4999, new ShortcutPopHandler(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4998, new ChallengePopPage(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4997, new ProPromotionPopPage(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4996, new MainFloatingWindowPopHelper(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4995, new DailySignInPopListener(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4994, new DailyRewardPopListener(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4993, new MainRateDialogPopHelper(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4992, new ProUpgradePopHelper(this)));
        popPageHelper.addPage(new PopPageHelper.PopPageInfo(4991, new PersonalPreferencePopHandler(this)));
        // Unlike the others, the badge page has a tag and a minimum state of RESUMED.
        // needRemoveAfterShow keeps it in the queue after it is shown, because onResume removes
        // only pages whose flag is false.
        PopPageHelper.PopPageInfo badgeUpgradeInfo = new PopPageHelper.PopPageInfo("HonorBadgeUpgradeDialogFragment",
                4990, Lifecycle.State.RESUMED, new HonorBadgePopHelper(this));
        badgeUpgradeInfo.needRemoveAfterShow = true;
        popPageHelper.addPage(badgeUpgradeInfo);

        // add shortcut
        ShortcutCreator shortcutCreator = new ShortcutCreator(this);
        // Before Android O, a legacy shortcut is added from here. From O onward, onResume pins one
        // instead, and only on the first launch.
        if (shortcutCreator.shouldAddShortcut() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            shortcutCreator.addLegacyShortcut(this);
            //更新shortcut的添加状态
            AppPrefs.setShortcutAdded(this, true);
        }

        debugPicInfoContainer = (LinearLayout)findViewById(R.id.ll_debug_pic_info);
        SharedPreferences debugSharedPreferences =  getSharedPreferences("main", Context.MODE_PRIVATE);
        // Each debug toggle label is cyan (#00CCCC) when its preference is on and white when it is
        // off. The click listeners receive the label, so they can flip the setting and the color.
        boolean showMainDebugInfo = debugSharedPreferences == null ? false : debugSharedPreferences.getBoolean("debug_main_pic_info_menu_enabled", false);
        if (showMainDebugInfo == true){
            debugPicInfoContainer.setVisibility(View.VISIBLE);
            AppCompatTextView appCompatTextView = new AppCompatTextView(this);
            debugSharedPreferences =  getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean showPicThumbnail = debugSharedPreferences == null ? false : debugSharedPreferences.getBoolean("debug_main_pic_color_thumbnail_enabled", false);
            if (showPicThumbnail == true)
                appCompatTextView.setTextColor(Color.parseColor("#00CCCC"));
            else
                appCompatTextView.setTextColor(Color.parseColor("#FFFFFF"));
            appCompatTextView.setTextSize(15);
            appCompatTextView.setText("should Show Pic Color Thumbnail");
            appCompatTextView.setBackgroundColor(Color.parseColor("#C0C0C0"));
            appCompatTextView.setLineHeight(20);
            debugPicInfoContainer.addView(appCompatTextView);

            AppCompatTextView appCompatTextView1 = new AppCompatTextView(this);
            debugSharedPreferences =  getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean showPicInfo = debugSharedPreferences == null ? false : debugSharedPreferences.getBoolean("debug_main_pic_info_enable", false);
            if (showPicInfo == true)
                appCompatTextView1.setTextColor(Color.parseColor("#00CCCC"));
            else
                appCompatTextView1.setTextColor(Color.parseColor("#FFFFFF"));
            appCompatTextView1.setTextSize(15);
            appCompatTextView1.setText("should Show Pic Info");
            appCompatTextView1.setBackgroundColor(Color.parseColor("#C0C0C0"));
            appCompatTextView1.setLineHeight(20);
            debugPicInfoContainer.addView(appCompatTextView1);

            appCompatTextView.setOnClickListener(new ThumbnailToggleListener(this, appCompatTextView));
            appCompatTextView1.setOnClickListener(new DebugInfoToggleListener(this, appCompatTextView1));
        } else {
            debugPicInfoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        LOG.info("==> onRewardedVideoLoaded");
    }

    @Override
    public void onDestroy() {
        // The unregister matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        releaseHelpers();

        // A deliberate exit has already reported itself as an exit, and this sends the
        // end-of-session report only for other ways the activity is destroyed.
        if (!isExiting) {
            trackSessionEnd(false);
        }
        // The background lookup is cancelled and its result dropped, so a late onPostExecute finds
        // no data kept from this instance.
        if (unfinishedPictureTask != null) {
            unfinishedPictureTask.cancel(true);
            unfinishedPictureTask = null;
        }
        unfinishedPictureInfo = null;
        // Cleared so a pending permission result is not reported after the activity is recreated.
        floatingPermissionRequested = false;

        super.onDestroy();
    }

    /**
     * Sends the session counters, which PictureUnlockCache has collected since the last fresh
     * launch, plus the current gold coin count. The event name depends on whether this is a
     * deliberate exit. All values are sent as strings.
     */
    public final void trackSessionEnd(boolean isExiting) {
        int open_pics = PictureUnlockCache.openedPictureIds.size();
        int finish_pics = PictureUnlockCache.finishedPictures.size();
        int tip_used_times = PictureUnlockCache.tipUsedTimes;
        int bucket_used_times = PictureUnlockCache.bucketUsedCount;
        int click_vip_pic_times = PictureUnlockCache.clickVipPicCount;
        int unlock_vip_pic_times = PictureUnlockCache.unlockVipCount;

        String eventTag = isExiting ? "track_play_exit_session" : "track_play_end_session";
        Map<String, Object> params = new HashMap<>();
        params.put("open_pics", String.valueOf(open_pics));
        params.put("finish_pics", String.valueOf(finish_pics));
        params.put("tip_used_times", String.valueOf(tip_used_times));
        params.put("bucket_used_times", String.valueOf(bucket_used_times));
        params.put("click_vip_pic_times", String.valueOf(click_vip_pic_times));
        params.put("unlock_vip_pic_times", String.valueOf(unlock_vip_pic_times));
        int value = UserAssetsManager.getInstance().getPropsCount(this, "gold_coin");
        params.put("gold_coin_count", String.valueOf(value));
        AnalyticsManager.getInstance().trackEvent(eventTag, params);

        SharedPreferences prefs = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        boolean isSmoothMigration = prefs == null ? false : prefs.getBoolean("migrate_from_old_version", false);
        // Migrated users get only the session event. All others also get lifetime totals from
        // UserProfile.
        if (!isSmoothMigration) {
            long history_open_pics = UserProfile.getOpenPicCount(this);
            long history_finish_pics = UserProfile.getFinishPicCount(this);
            long history_tip_used_times = UserProfile.getTipUsedTimes(this);
            long history_bucket_used_times = UserProfile.getBucketUsedTimes(this);
            long history_vip_click_count = UserProfile.getClickVipPicCount(this);
            long history_unlock_vip_count = UserProfile.getUnlockVipPicCount(this);
            String historyPlayProgressEvent = isExiting ? "track_play_exit_history" : "track_play_end_history";
            // Progress at or below 10 is sent as is. Above 10 it is rounded down to tens with a
            // "~" suffix: 37 becomes "30~", 10 stays "10", and 11 becomes "10~".
            int playProgress = UserProfile.getUserMaxPlayPicProgress(this);
            //去掉个位数
            String playProgressValue = playProgress <= 10 ? String.valueOf(playProgress) : (playProgress / 10) * 10 + "~";
            Map<String, Object> historyParams = new HashMap<>();
            historyParams.put("open_pics", String.valueOf(history_open_pics));
            historyParams.put("finish_pics", String.valueOf(history_finish_pics));
            historyParams.put("tip_used_times", String.valueOf(history_tip_used_times));
            historyParams.put("bucket_used_times", String.valueOf(history_bucket_used_times));
            historyParams.put("click_vip_pic_times", String.valueOf(history_vip_click_count));
            historyParams.put("unlock_vip_pic_times", String.valueOf(history_unlock_vip_count));
            historyParams.put("max_pic_play_progress", playProgressValue);
            value = UserAssetsManager.getInstance().getPropsCount(this, "gold_coin");
            historyParams.put("gold_coin_count", String.valueOf(value));
            AnalyticsManager.getInstance().trackEvent(historyPlayProgressEvent, historyParams);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.info("==> onNewIntent");
        handleJumpAction(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Slides the unfinished-picture card away whenever the screen is paused, so it does not
        // reappear as a stale prompt.
        hideUnfinishedPictureContainer();
    }

    @Override
    public void onResume() {
        super.onResume();

        LOG.info("==> onResume");

        // On the very first launch, the permission dialog (if due) takes this resume. Otherwise
        // one queued prompt page may show.
        if (AppPrefs.getLaunchCount(this) == 1 && shouldRequestFloatingPermission() && AppPrefs.isPolicyAccepted(this)) {
            showFloatingPermissionDialog(this);
        } else {
            PopPageHelper helper = popPageHelper;
            Lifecycle.State state = Lifecycle.State.RESUMED;
            // Locking the helper keeps its page list from changing while this loop walks it and
            // removes from it.
            synchronized (helper) {
                MainActivity activity = ((MainActivityPopListener) helper.popListener).activity;
                // Either of these two dialogs counts as blocking and holds back the prompts.
                boolean hasBlockingDialog = activity.getSupportFragmentManager().findFragmentByTag("StateDialogFragment") != null
                        || activity.getSupportFragmentManager().findFragmentByTag("FinishArtShowDialogFragment") != null;
                // Prompts need a launch count above 1, no pending permission request, no handled
                // jump intent and no blocking dialog. Because of the count, a first launch never
                // shows prompt pages.
                boolean canShowPopPage = AppPrefs.getLaunchCount(activity) > 1 && !activity.floatingPermissionRequested
                        && !activity.jumpedFromIntent && !hasBlockingDialog;
                if (canShowPopPage && !helper.pages.isEmpty()) {
                    FragmentActivity hostActivity = helper.activityRef.get();
                    // The host activity is reached through a weak reference and must still be
                    // alive before any page is shown.
                    if (hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                        // Show the first page that is allowed in the current state
                        Iterator<PopPageHelper.PopPageInfo> iterator = helper.pages.iterator();
                        while (iterator.hasNext()) {
                            PopPageHelper.PopPageInfo pageInfo = iterator.next();
                            // A page is skipped when it is empty, needs a later lifecycle state,
                            // or its handler declines. Only the first page that passes is shown,
                            // so at most one prompt appears per resume.
                            if (pageInfo == null || pageInfo.handler == null || !state.isAtLeast(pageInfo.minState)
                                    || !pageInfo.handler.canShow(hostActivity)) {
                                continue;
                            }
                            pageInfo.handler.show(hostActivity);
                            // Pages with needRemoveAfterShow false are removed after showing, and
                            // flagged pages stay for later resumes.
                            if (!pageInfo.needRemoveAfterShow) {
                                iterator.remove();
                            }
                            break;
                        }
                    }
                }
            }
        }

        ShortcutCreator shortcutCreator = new ShortcutCreator(this);

        // On Android O and later, the shortcut is pinned only during the first launch, and the
        // added state is saved so it is not requested again.
        if (AppPrefs.getLaunchCount(this) == 1 && shortcutCreator.shouldAddShortcut() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            shortcutCreator.addPinnedShortcut(this);
            //更新shortcut的添加状态
            AppPrefs.setShortcutAdded(this, true);
        }
        // The first resume after the user confirms the permission dialog reports YES or NO,
        // depending on the actual permission state. The flag is then cleared, so the result is
        // sent once.
        if (floatingPermissionRequested) {
            if (!PermissionHelper.isPermissionGranted(this)) {
                AnalyticsManager.getInstance().trackEvent("floating_window_permission_result", AnalyticsManager.EventParams.commonParams("NO"));
            } else {
                AnalyticsManager.getInstance().trackEvent("floating_window_permission_result", AnalyticsManager.EventParams.commonParams("YES"));
            }
            floatingPermissionRequested = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().post(new Badge());
        LOG.info("==> onStart");

        BillingHelper licenseController = BillingHelper.getInstance(licenseHelper.context);
        // A nonzero stored downgrade type is passed to the license helper on every start, before
        // it is registered for events.
        int downgradedType = licenseController.prefs.getInt(licenseController.context, "LicenseDowngraded", 0);
        if (downgradedType != 0) {
            licenseHelper.onLicenseDowngraded(downgradedType);
        }
        // Registered here and unregistered in onStop, so it gets events only while the screen is
        // visible.
        EventBus.getDefault().register(licenseHelper);

        // On later starts the exit ad is always preloaded. On the first start it depends on a
        // remote switch that defaults to waiting for a return to the screen.
        if (!isFirstStart) {
            preloadExitAd();
        } else {
            final RemoteConfig rc = RemoteConfig.getInstance();
            boolean onlyOnBackHome = rc.getBoolean(rc.getNode("app_OnlyLoadAppExitAdsOnBackMain"), true);
            if (!onlyOnBackHome) {
                preloadExitAd();
            }
        }

        releaseHelpers();
        // init picture data
        if(!BillingHelper.getInstance(this).isPro())
        {
            // Non-pro users get a background load of all stored drawing records on each start.
            TaskExecutor.execute(new PreloadPicsTask(this), new Void[0]);
        }

        // Cleared last, so the first-start branch above applies only to the first call.
        isFirstStart = false;

        if (null != eventHelper) {
            EventBus.getDefault().register(eventHelper);
        }
    }

    public final void releaseHelpers() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Icon icon) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the register calls in onStart. eventHelper is null-checked the same way there.
        EventBus.getDefault().unregister(licenseHelper);

        if (null != eventHelper) {
            EventBus.getDefault().unregister(eventHelper);
        }

        TrackingManager remoteLogManager = TrackingManager.getInstance(this);
        // The local push list is refreshed each time the screen stops.
        remoteLogManager.refreshLocalPushList();
    }

    /**
     * Looks up the first unfinished drawing in the background and, if one exists, shows its
     * progress image on the card. It holds the activity through a WeakReference, and onDestroy
     * cancels it, so it does not keep a destroyed activity alive.
     */
    public static class UnfinishedPictureTask extends AsyncTask<Void, Void, ColorFillInfo> {
        public final WeakReference<MainActivity> activityRef;

        public UnfinishedPictureTask(@NonNull MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public ColorFillInfo doInBackground(Void... params) {
            ColorFillInfo info = null;
            // If the activity is already gone, the task returns null and onPostExecute does
            // nothing.
            if (activityRef.get() != null) {
                PicDrawInfoDao dao = new PicDrawInfoDao(activityRef.get());
                PicDrawInfo first = dao.findFirstUnfinished();
                if (first != null) {
                    info = new ColorFillInfo(first.getId(), first.getSourceType(), first.isSourceLock());
                    // Progress is the number of filled points against the total seed count. For
                    // example, 120 points of 400 seeds.
                    info.setCurrentCount(first.getPointList().size());
                    info.setTotalCount(first.getTotalSeedCount());
                }
            }
            return info;
        }

        @Override
        public void onPostExecute(ColorFillInfo info) {
            super.onPostExecute(info);
            if (activityRef.get() != null && info != null) {
                MainActivity activity = activityRef.get();
                final RemoteConfig rc = RemoteConfig.getInstance();
                // A remote switch (default on) can hide the card. Both card views must exist,
                // because they are looked up in onCreate.
                if (rc.getBoolean(rc.getNode("app_ShouldShowFirstUnfinishedPicture"), true)
                        && activity.unfinishedPictureContainer != null
                        && activity.unfinishedPictureView != null) {
                    activity.unfinishedPictureInfo = info;

                    // The card is loaded and scheduled only when a saved progress image exists.
                    // Otherwise the info is still stored, but nothing is shown.
                    File file = CacheFiles.getProgressFile(activity, info.getId());
                    if (file.exists()) {
                        // Memory and disk caching are skipped in Glide, so the image reflects the
                        // latest saved progress rather than an older cached copy.
                        com.bumptech.glide.RequestBuilder builder = AppUtils.getGlideRequestManager(activity).asDrawable();
                        builder.load(file);
                        ((ImageRequestBuilder) builder)
                                .placeholder(R.drawable.ic_vector_loading)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                .into(activity.unfinishedPictureView);

                        // The delay setting is in seconds. The default of 3 becomes a 3,000 ms
                        // post before FirstUnfinishedSlideRunnable runs.
                        activity.unfinishedPictureContainer.postDelayed(new FirstUnfinishedSlideRunnable(activity),
                                RemoteConfig.getInstance().getLong("app_ShowFirstUnfinishedPictureDelay", 3L) * 1000L);
                    }
                }
            }
        }
    }

    /**
     * Loads every stored drawing record on a background thread for non-pro users. The loaded list
     * is only touched, not kept.
     */
    public static class PreloadPicsTask extends AsyncTask<Void, Void, Void> {
        public final WeakReference<MainActivity> activityRef;

        public PreloadPicsTask(@NonNull MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(Void... params) {
            if (activityRef.get() != null) {
                PicDrawInfoDao dao = new PicDrawInfoDao(activityRef.get());
                ArrayList<PicDrawInfo> list = (ArrayList<PicDrawInfo>)dao.loadAll();
                list.size();
            }
            return null;
        }
    }

    /**
     * Opens the screen a launch intent asks for. It returns true when the action is recognized and
     * acted on, and false when there is no action, the action is unknown, or required data is
     * missing.
     */
    public final boolean handleJumpAction(Intent intent) {
        boolean handled = true;
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LOG.info("action: " + action);
            if ("action_jump_daily_new".equalsIgnoreCase(action)) {
                ColorFillInfo info = intent.getParcelableExtra("color_fill_info");
                // Without fill info, the daily screen still opens but the result is false, so
                // prompt pages may still show on this resume.
                if (info == null) {
                    DailyActivity.start(this);
                    return false;
                } else {
                    String pictureModuleFrom = intent.getStringExtra("picture_module");
                    if (TextUtils.isEmpty(pictureModuleFrom)) {
                        DailyActivity.start(this);
                    } else {
                        // The source module picks the target screen. Daily, an empty value and any
                        // unknown value all open the daily screen.
                        switch (pictureModuleFrom) {
                            case "daily":
                                DailyActivity.start(this);
                                break;
                            case "greeting_card":
                                GreetingCardActivity.start(this);
                                break;
                            case "challenge":
                                ChallengeActivity.start(this);
                                break;
                            default:
                                DailyActivity.start(this);
                                break;
                        }
                    }
                }
            } else if ("action_jump_daily_recall".equalsIgnoreCase(action)) {
                final String recallInfoJson = intent.getStringExtra("recall_info");
                // An empty recall payload is logged and reported as unhandled, and nothing is
                // opened.
                if (TextUtils.isEmpty(recallInfoJson)) {
                    LOG.error("checkIfJump ===> TextUtils.isEmpty(recallInfoJson)", null);
                    return false;
                } else {
                    // The floating-window payload is parsed from JSON. A result that cannot be
                    // parsed is also treated as unhandled.
                    FloatWindowController.FloatWindowInfo floatingWindowInfo = FloatWindowController.Holder.INSTANCE.parseWindowInfo(recallInfoJson);
                    if (floatingWindowInfo == null) {
                        LOG.error("checkIfJump ===> FloatingWindowInfo == null", null);
                        return false;
                    } else {
                        LOG.debug("checkIfJump ===> FloatingWindow ColorFillActivity.start");
                        // A fill request is built from the window's source id, type and three
                        // image URLs, then opened with the floating_window source tag.
                        ColorFillInfo colorFillInfo = new ColorFillInfo(floatingWindowInfo.sourceId, floatingWindowInfo.type, floatingWindowInfo.draftUrl, floatingWindowInfo.svgUrl, floatingWindowInfo.bottomUrl);
                        ColorFillActivity.launch(this, colorFillInfo, false, "floating_window");
                    }
                }
            } else if ("action_jump_paint_continue".equalsIgnoreCase(action)) {
                ColorFillInfo info = intent.getParcelableExtra("color_fill_info");
                // Missing fill info shows an error toast and counts as unhandled.
                if (info == null) {
                    LOG.info("INTENT_KEY_EXTRA_COLOR_FILL_INFO data is null");
                    AppUtils.showToast(MainActivity.this, getString(R.string.error_data));
                    return false;
                } else {
                    ColorFillActivity.launch(MainActivity.this, info, false, "push_new_pic");
                }

            }else if ("action_jump_add_point".equalsIgnoreCase(action)) {
                // The helper shows the dialog only if one with that tag is not already added, so
                // repeated intents do not stack copies.
                DialogHelper.showDialogIfNotAdded(MainActivity.this, new AddPointsRewardDialog(), "AddPointDialogFragment");
            }
            else if ("action_jump_facebook_bonus".equalsIgnoreCase(action)) {
                String picId = intent.getStringExtra("extra_pic_id");
                AnalyticsManager.getInstance().trackEvent("show_bonus_dialog", AnalyticsManager.EventParams.commonParams(picId));
                FacebookRewardDialog dialog = new FacebookRewardDialog();
                Bundle arguments = new Bundle();
                arguments.putString("picid", picId);
                dialog.setArguments(arguments);
                // The bonus dialog cannot be dismissed by back or outside taps. The picture id
                // reaches it through the "picid" argument and is also sent with the analytics
                // event.
                dialog.setCancelable(false);

                DialogHelper.showDialogIfNotAdded(MainActivity.this, dialog, "FacebookBonusDialogFragment");
            }
            else {
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * The unfinished-picture card and its image view, found in onCreate. Both are used by the
     * background task and the slide-away animation.
     */
    public View unfinishedPictureContainer;
    public AppCompatImageView unfinishedPictureView;
    /**
     * Data of the picture shown on the card. It is set by UnfinishedPictureTask and cleared in
     * onDestroy.
     */
    public ColorFillInfo unfinishedPictureInfo;

    /**
     * Run once the first unfinished-picture card has been shown for its configured time: slides
     * it away.
     */
    public final void runDeferredTask() {
        hideUnfinishedPictureContainer();
    }

    public final void hideUnfinishedPictureContainer() {
        // Only a visible card animates, so later calls after it has been hidden do nothing.
        if (unfinishedPictureContainer != null && unfinishedPictureContainer.getVisibility() == View.VISIBLE) {
            final ObjectAnimator animator;

            // The card slides out by its own width toward the end edge. In left-to-right layouts a
            // 300-pixel card moves from 0 to 300, and in right-to-left layouts from 0 to -300.
            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                animator = ObjectAnimator.ofFloat(unfinishedPictureContainer, "translationX", 0, -unfinishedPictureContainer.getWidth());
            } else {
                animator = ObjectAnimator.ofFloat(unfinishedPictureContainer, "translationX", 0, unfinishedPictureContainer.getWidth());
            }
            // The anticipate-overshoot curve first pulls the card back slightly, then throws it
            // past the edge, over 600 ms.
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // INVISIBLE keeps the card's layout space, so the rest of the screen does not
                    // shift when it disappears.
                    unfinishedPictureContainer.setVisibility(View.INVISIBLE);
                }
            });
            animator.setDuration(600);
            animator.start();
        }
    }

    /**
     * An event asking for the gallery selects the first tab, index 0, which holds the Gallery
     * descriptor in the order built below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpToGalleryEvent event) {
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.tl_titles);
        customTabLayout.selectTab(customTabLayout.getTabAt(0), false);
    }

    /**
     * Supplies the tab setup for the tab layout controller: four tabs in the order Gallery,
     * Explore, Daily, Mine, each with its fragment class. The tabs do not scroll, can be swiped,
     * have badges, and show all-caps labels.
     */
    @Override
    public TabLayoutController.TabConfig createTabConfig() {
        return new TabLayoutController.BaseTabStyle(this) {

            @Override
            public int getTitleTextAppearance() {
                return R.layout.activity_main;
            }

            @Override
            public int getIconSize() {
                return R.id.vp_content;
            }

            @Override
            public int getTabPadding() {
                // Returns 1 only when the launch count is still 0 and the remote
                // app_IsFreshStartExplore switch (default false) is on. Otherwise it returns 0.
                boolean isFreshStartExplore = AppPrefs.getLaunchCount(MainActivity.this) == 0 && RemoteConfig.getInstance().getBoolean(
                        RemoteConfig.getInstance().getNode("app_IsFreshStartExplore"), false);
                return isFreshStartExplore ? 1 : 0;
            }

            @Override
            public int getSelectedTextColor() {
                return ContextCompat.getColor(MainActivity.this, R.color.step_content);
            }

            @Override
            public List<TabLayoutController.TabDescriptor> getTabDescriptors() {
                // The list starts with capacity 3, and adding the fourth descriptor grows it.
                List<TabLayoutController.TabDescriptor> descriptors = new ArrayList<>(3);
                descriptors.add(new TabLayoutController.TabDescriptor("Gallery", new GalleryTabInfo(MainActivity.this), GalleryFragment.class));
                descriptors.add(new TabLayoutController.TabDescriptor("Explore", new ExploreTabItem(MainActivity.this), ExploreFragment.class));
                descriptors.add(new TabLayoutController.TabDescriptor("Daily", new DailyTabInfo(MainActivity.this), DailyFragment.class));
                descriptors.add(new TabLayoutController.TabDescriptor("Mine", new MineTabItem(MainActivity.this), MineFragment.class));
                return descriptors;
            }

            @Override
            public int getUnselectedTextColor() {
                // Unselected labels use the fixed gray #B3B3B3, while selected labels use the
                // step_content color resource.
                return Color.parseColor("#B3B3B3");
            }

            @Override
            public boolean isTextAllCaps() {
                return true;
            }

            @Override
            public boolean isIconColorFilterEnabled() {
                return false;
            }

            @Override
            public int getTabSpacing() {
                return R.id.tl_titles;
            }

            @Override
            public boolean isScrollable() {
               return false;
            }

            @Override
            public int getIndicatorHeight() {
                return 4;
            }

            @Override
            public boolean isSwipeEnabled() {
                return true;
            }

            @Override
            public boolean isBadgeEnabled() {
                return true;
            }
        };
    }
}
