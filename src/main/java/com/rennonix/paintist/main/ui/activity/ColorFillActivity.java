/*
 * Drives one painting session from load to finish. The presenter's showFillData and showSvg set
 * the shared state: fillData holds the colours still to paint, initialData a full copy, and
 * filledAreas plus PictureUnlockCache.pointList the painted areas. Each fill the zoom view reports
 * runs onAreaFilled; onIndexFilled drops an emptied colour, and onPictureFinished runs once when
 * none is left. Every reward video goes through watchVideo, which records its source so
 * onRewardEarned knows what to pay. onPause saves through SaveProgressTask from copied lists, and
 * both main-looper handlers are emptied on finish and destroy.
 */
package com.rennonix.paintist.main.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import ad.ilrd.AdManager;
import app.ads.reward.SceneAdTracker;
import app.analytics2.AnalyticsManager;
import app.asset.loader.DailyInfoSaveTask;
import app.asset.loader.GreetingCardHelper;
import app.asset.loader.PictureUnlockCache;
import app.billing.BillingHelper;
import app.cache.PicDrawInfoDao;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import app.files.CacheFiles;
import app.files.GuideConfig;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.gallery.list.NoviceGuideFragment;
import app.gallery.list.NoviceVideoFragment;
import app.network.api.TrackingManager;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.FeatureFlags;
import app.prefs.UserProfile;
import app.prefs.VideoPrefs;
import app.progress.BaseDialogFragment;
import app.ui.adapter.ColorFillAdapter;
import app.ui.dialog.ColorFillDebugDialog;
import app.ui.dialog.MusicLibraryDialog;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.ui.dialog.RestartColorFillDialog;
import app.ui.dialog.SingleReceivedDialog;
import app.ui.listener.AreaFillPaintCallback;
import app.ui.listener.AreaFillRunnable;
import app.ui.listener.AreaImageSaveCallback;
import app.ui.listener.ColorFillBackClickListener;
import app.ui.listener.BezierPointEvaluator;
import app.ui.listener.CloseRewardClickListener;
import app.ui.listener.ColorFillActionClickListener;
import app.ui.listener.ColorFillAlphaListener;
import app.ui.listener.ColorFillAnimationEndListener;
import app.ui.listener.ColorFillAnimatorListener;
import app.ui.listener.ColorFillBackListener;
import app.ui.listener.ColorFillClearTask;
import app.ui.listener.ColorFillCloseClickListener;
import app.ui.listener.ColorFillDebugClickListener;
import app.ui.listener.ColorFillDelayedRunnable;
import app.ui.listener.ColorFillExitClickListener;
import app.ui.listener.ColorFillFinishTask;
import app.ui.listener.ColorFillGestureListener;
import app.ui.listener.ColorFillHintAnimatorUpdater;
import app.ui.listener.ColorFillHintClickListener;
import app.ui.listener.ColorFillHintRunnable;
import app.ui.listener.ColorFillIndexSelectListener;
import app.ui.listener.ColorFillMarginAdjuster;
import app.ui.listener.ColorFillObserver;
import app.ui.listener.ColorFillPanAnimatorListener;
import app.ui.listener.ColorFillPulseUpdater;
import app.ui.listener.ColorFillRefreshRunnable;
import app.ui.listener.ColorFillRefreshTask;
import app.ui.listener.ColorFillResetClickListener;
import app.ui.listener.ColorFillSafeRunnable;
import app.ui.listener.ColorFillScaleRunnable;
import app.ui.listener.ColorFillSelectFirstTask;
import app.ui.listener.ColorFillStoreClickListener;
import app.ui.listener.ColorFillSwitchClickListener;
import app.ui.listener.ColorFillTimerTask;
import app.ui.listener.ColorFillTouchChecker;
import app.ui.listener.DelayedStartRunnable;
import app.ui.listener.DialogDismissClickListener;
import app.ui.listener.DislikeClickListener;
import app.ui.listener.DoubleRewardClickListener;
import app.ui.listener.ExitConfirmCancelListener;
import app.ui.listener.ExitConfirmClickListener;
import app.ui.listener.ExitDialogAdLoadedListener;
import app.ui.listener.FabUpgradeClickListener;
import app.ui.listener.GiftClickListener;
import app.ui.listener.HideViewAnimatorListener;
import app.ui.listener.HintAnimationListener;
import app.ui.listener.LotteryAgainObserver;
import app.ui.listener.PaintBucketClickListener;
import app.ui.listener.PaintBucketRewardFabListener;
import app.ui.listener.PaintBucketRewardListener;
import app.ui.listener.ProgressAnimatorListener;
import app.ui.listener.ProgressRewardClickListener;
import app.ui.listener.ResetClickListener;
import app.ui.listener.ResultCardAdListener;
import app.ui.listener.ShowDialogClickListener;
import app.ui.listener.ShowDialogFabListener;
import app.ui.listener.SlideInRunnable;
import app.ui.listener.SoundToggleListener;
import app.ui.listener.StyleSelectFabListener;
import app.ui.listener.TestShowLongClickListener;
import app.ui.listener.TipBallClickListener;
import app.ui.listener.TipButtonClickListener;
import app.ui.listener.TipRewardFabListener;
import app.ui.listener.UnlockTryClickListener;
import app.ui.listener.VibrationToggleListener;
import app.ui.view.ColorFillView;
import app.ui.view.PaintCanvasView;
import app.util.MessageHelper;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.PictureHonorTaskAction;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.LotteryStatus;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.service.MusicPlayService;
import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;
import com.rennonix.paintist.main.ui.view.AutoFillColorProgress;
import com.rennonix.paintist.main.ui.view.CenterLayoutManager;
import com.rennonix.paintist.main.ui.view.RewardAdView;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;
import com.welvelix.common.ui.fab.FloatingActionButton;
import com.welvelix.common.ui.fab.FloatingActionsMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.paintist.core.main.utils.SoundHelper;

import svg.SvgStringSource;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The painting screen. The presenter makes sure the picture's files are on disk and hands the
 * parsed picture to showSvg. A palette of numbered colours sits under a zoomable picture; tapping
 * an area of the selected colour fills it. Hints, paint buckets, the progress gift and the auto
 * paint gift help along. Progress goes to pic_draw_info and a progress PNG whenever the screen is
 * left, and the last area hands over to FinishArtShowDialogFragment.
 */
@RequiresPresenter(ColorFillPresenter.class)
public class ColorFillActivity extends MainRewardedVideoActivity<ColorFillView>
        implements PaintCanvasView, ColorFillDebugDialog.DebugListener,
        SingleReceivedDialog.OnRewardReceivedListener, SingleReceivedDialog.OnPropsReceivedListener,
        MusicLibraryDialog.MusicLibraryListener {

    public static final Logger2 logger = Logger2.forClass(ColorFillActivity.class);
    // The same logger under the names the listeners use
    public static final Logger2 logger3 = logger;
    /**
     * Another name for logger, not a handler.
     */
    public static final Logger2 ColorFillHandler = logger;

    /**
     * Id of the picture painted from a popup page. Its progress image is also moved to the file
     * the save task names.
     */
    public static final String ColorFillPopup = "color_fill_popup";

    /**
     * Intent extra keys that launch writes and onCreate reads back; the picture travels as a
     * Parcelable.
     */
    public static final String EXTRA_COLOR_FILL_INFO = "color_fill_info";
    public static final String EXTRA_IS_REWARDED = "is_rewarded";
    public static final String EXTRA_OPEN_FROM_SOURCE = "open_from_source";

    // Messages of MessageHandler
    public static final int MSG_HIDE_TIP_BALL = 2;
    /**
     * MSG_SHOW_TIP_BUBBLE is handed to HideViewAnimatorListener together with the idle delay.
     * MessageHandler then shows the bubble only while bubbleEnabled is set, or on its first show.
     */
    public static final int MSG_SHOW_TIP_BUBBLE = 3;
    public static final int MSG_HIDE_TIP_BUBBLE = 4;
    public static final int MSG_HIDE_REWARD_BUBBLE = 5;

    /**
     * onActivityResult reloads the hint pattern shader when a result with this request code comes
     * back.
     */
    public static final int REQUEST_CODE_STYLE = 113;
    // A locked picture may be tried until this share of its areas is filled
    public static final float UNLOCK_RATIO = 0.3f;
    // Filled areas that charge the auto paint gift
    public static final int GIFT_PROGRESS_MAX = 40;
    /**
     * showSvg posts DelayedStartRunnable 30 000 ms after loading, and showTipBall schedules
     * MSG_HIDE_TIP_BALL 15 000 ms after the ball appears.
     */
    public static final long TIP_BALL_DELAY_MILLIS = 30 * 1000L;
    public static final long TIP_BALL_SHOW_MILLIS = 15 * 1000L;
    /**
     * loadLotteryStatus starts each new day with this many draws, and each drawLottery spends one.
     */
    public static final int LOTTERY_DAILY_COUNT = 3;

    public Context context;
    /**
     * onCreate finishes the screen when this is null or has an empty id, and onResume returns
     * early when it is null.
     */
    public ColorFillInfo pictureInfo;
    public String openFromSource;
    public boolean rewardedLaunch;

    /**
     * Created in onCreate only after the picture check passes, so it is still null when the screen
     * finished early; onDestroy checks it for that reason.
     */
    public MessageHandler mainHandler;
    /**
     * Carries this screen's runnables. onPictureFinished and onDestroy drop every pending one with
     * removeCallbacksAndMessages(null).
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    // Picture state
    public ZoomImageView zoomImageView;
    public RecyclerView paletteView;
    public View paletteContainer;
    public ColorFillAdapter paletteAdapter;
    public SvgDrawableInfo svgInfo;
    /**
     * The colours still to paint. onIndexFilled removes a colour once its area list is empty, so
     * an empty list means the picture is done.
     */
    public ColorFillData fillData;
    // The whole picture as loaded, before already filled areas were taken out
    public ColorFillData initialData;
    /**
     * The palette colour being painted. It is null before a selection and after the last colour is
     * removed; auto fill and hints stop on null.
     */
    public ColorFillIndex currentIndex;
    /**
     * Seed coordinates are divided by this before the view's zoom is applied in
     * addMiddleGuideItems; it starts at 1.
     */
    public float seedScale = 1f;
    /**
     * Number of areas in the whole picture, as given by the presenter; it is the denominator of
     * getProgressPercent.
     */
    public int totalSeedCount;
    /**
     * Count of areas loaded from saved progress; getSessionProgress subtracts it from
     * filledAreas.size() to count this visit's fills.
     */
    public int restoredCount;
    /**
     * The ColorFillIndex.getIndex value of the chosen colour, not its list position. It is -1
     * until showSvg passes the saved one, and saveProgress stores it.
     */
    public int lastSelectedIndex = -1;
    /**
     * showSvg refills it with the restored areas; it is copied into SaveProgressTask on each save.
     */
    public final List<Area> filledAreas = new ArrayList<>();
    public boolean pictureLoaded;
    /**
     * Set once by onPictureFinished and never cleared here. It stops auto fill, the gift dialog,
     * bubbles and music resume, and skips the save in onPause.
     */
    public boolean pictureFinished;
    /**
     * Set by the restart dialog's callback so that saveProgress leaves the reset row alone.
     */
    public boolean skipSave;
    /**
     * The progress gift dialog opens at most once per screen. It is already true at load when the
     * restored progress reaches the gift percent.
     */
    public boolean progressGiftShown;
    /**
     * Guards startAutoFill against a second loop; the loop clears it when it stops.
     */
    public boolean autoFilling;

    // Touch and guide state
    public boolean touchActive;
    public boolean hintRequested;
    public boolean awesomePending;
    /**
     * After its first show, MessageHandler shows the tip bubble again only while this is true.
     */
    public boolean bubbleEnabled;
    public boolean bubbleFirstShow = true;
    public int pendingSeedCount;
    /**
     * While true, showTip gives no hint; hideBucketMask clears it.
     */
    public boolean zoomLocked;
    public boolean zoomGuideShown;
    public NoviceGuideFragment noviceGuideFragment;
    public NoviceVideoFragment noviceVideoFragment;

    // Tools and rewards
    public int tipCount;
    /**
     * Both counts are read from UserAssetsManager by refreshState. With a count of 0 the label
     * reads "AD" instead of a number.
     */
    public int bucketCount;
    public boolean tipUsed;
    public Area tipArea;
    /**
     * Each request flag below is cleared in onRewardEarned when the video for its source pays out.
     */
    public boolean waitingTipAd;
    public boolean bucketRequested;
    public boolean tipBallRequested;
    public boolean tipBallShown;
    public boolean rewardAdEnabled;
    /**
     * Together with rewardAdEnabled, this lets refreshRewardState show the tip ball once
     * isTipBallEligible also holds.
     */
    public boolean rewardReady;
    public boolean rewardPending2;
    /**
     * Read when GiftDialogFragment's view is destroyed; if it is still set, the progress_gift
     * video starts then.
     */
    public boolean doubleBucketPending;
    public boolean unlockRequested;
    public boolean lotteryRequested;
    /**
     * The loc of the last watchVideo call. onRewardEarned reads it and clears it to choose the
     * payout.
     */
    public String rewardSource;
    /**
     * The auto fill loop runs only while this stays true. onPictureFinished and the debug switch
     * clear it.
     */
    public boolean retainAutoFill;
    /**
     * While true, drawLottery offers no further draw.
     */
    public boolean rewardedExit;
    /**
     * This visit's fill count, recorded in onExitConfirmed just before the screen finishes.
     */
    public int exitProgress;
    public int spareCount;
    /**
     * onAdLoaded sets it to true, and ColorFillObserver, bound to this screen's lifecycle, reacts
     * to it.
     */
    public final MutableLiveData<Boolean> rewardReadyState = new MutableLiveData<>();
    /**
     * drawLottery posts here whether another draw is offered; LotteryAgainObserver receives the
     * value.
     */
    public final MutableLiveData<Boolean> lotteryAgain = new MutableLiveData<>();

    // Views
    public View backButton;
    public View zoomButton;
    public View musicButton;
    public FloatingActionsMenu settingsMenu;
    public TextView testInfoText;
    public View zoomGuideView;
    /**
     * Kept so that showZoomGuide(false) can cancel the pulse before the fade starts.
     */
    public ValueAnimator zoomGuideAnimator;
    public View tipButton;
    public View tipCountLayout;
    public TextView tipCountText;
    public TextView tipCountView;
    public AutoFillColorProgress tipProgressBar;
    public View bucketButton;
    public TextView bucketCountText;
    public View bucketMaskTop;
    public View bucketMaskBottom;
    public View bucketMaskExit;
    public View giftButton;
    public AutoFillColorProgress giftProgress;
    public View addIcon;
    public View giftTipLayout;
    public View progressBarLayout;
    public ProgressBar pictureProgressBar;
    public TextView pictureProgressText;
    public View progressGiftNode;
    public View progressGiftIcon;
    public View rewardTipIcon;
    public View rewardBucketIcon;
    public View adRandomLayout;
    public View adRandomIcon;
    public RewardAdView rewardAdView;
    /**
     * The endless 3 s sweep of the tip ball's ring. stopRewardAdAnim removes its listeners,
     * cancels it and drops the reference.
     */
    public ValueAnimator rewardAdAnimator;
    public TextView tipBubble;
    public TextView rewardBubble;
    public View loadingView;
    public View errorView;
    /**
     * Only one bubble exists at a time: showGiftBubble dismisses the previous one and onDestroy
     * the last.
     */
    public ColorFillPopup giftPopup;

    // Ads, music and the finish card
    public FrameLayout bottomAdContainer;
    /**
     * Native ad requested when a non-Pro user finishes; onDestroy destroys it.
     */
    public AdManager.NativeAd bottomAdPresenter;
    public SceneAdTracker interstitialAd;
    public FinishArtShowDialogFragment resultCardPresenter;
    /**
     * Null until the service connects and after it disconnects, so every use here checks it first.
     */
    public MusicPlayService.MusicBinder musicBinder;
    /**
     * Set right after bindService so that onDestroy unbinds exactly once.
     */
    public boolean musicBound;
    /**
     * A daemon Timer created in each onResume and cancelled in onPause, so at most one runs while
     * the screen is in front. It runs ColorFillTimerTask every 10 s after a first 10 s delay.
     */
    public Timer progressTimer;

    public final ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is used only when it is a MusicBinder; any other binder leaves
            // musicBinder null.
            musicBinder = service instanceof MusicPlayService.MusicBinder ? (MusicPlayService.MusicBinder) service : null;
            // onResume ran before the binder came: the saved track starts now
            if (musicBinder != null && !pictureFinished) {
                musicBinder.resumeIfPaused();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here on the music calls of this screen do nothing until the service connects
            // again.
            musicBinder = null;
        }
    };

    /**
     * Opens the painting screen. rewarded marks a picture unlocked by a video or a diamond right
     * before; openFrom names the list or dialog it came from.
     */
    public static void launch(Activity activity, ColorFillInfo info, boolean rewarded, String openFrom) {
        // Nothing opens unless there is both an activity and a picture.
        if (activity == null || info == null) {
            return;
        }
        Intent intent = new Intent(activity, ColorFillActivity.class);
        intent.putExtra(EXTRA_COLOR_FILL_INFO, info);
        intent.putExtra(EXTRA_IS_REWARDED, rewarded);
        // A null source becomes "unknown", the same default onCreate applies to an empty one.
        intent.putExtra(EXTRA_OPEN_FROM_SOURCE, openFrom == null ? "unknown" : openFrom);
        activity.startActivity(intent);
        // The slide-in from the bottom pairs with slide_bottom_out in onBackPressed and
        // onExitConfirmed.
        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
    }

    /**
     * Another name for launch with the same arguments.
     */
    public static void start(Activity activity, ColorFillInfo info, boolean rewarded, String openFrom) {
        launch(activity, info, rewarded, openFrom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_color_fill);

        Intent intent = getIntent();
        pictureInfo = intent.getParcelableExtra(EXTRA_COLOR_FILL_INFO);
        rewardedLaunch = intent.getBooleanExtra(EXTRA_IS_REWARDED, false);
        openFromSource = intent.getStringExtra(EXTRA_OPEN_FROM_SOURCE);
        if (TextUtils.isEmpty(openFromSource)) {
            openFromSource = "unknown";
        }
        // Copies the source label into the base class's source field.
        source = openFromSource;
        // This check comes before mainHandler, the views or the service are set up, so an early
        // finish leaves them unset; onDestroy checks mainHandler, rewardBubble and musicBound for
        // that reason.
        if (pictureInfo == null || TextUtils.isEmpty(pictureInfo.getId())) {
            logger.error("no picture to paint", null);
            finish();
            return;
        }
        mainHandler = new MessageHandler(this);
        // Interstitial tracker for the finished-picture placement, created once per screen.
        interstitialAd = new SceneAdTracker(this, "I_ColorFillDone", "Interstitial");

        // Order matters. Views must be bound before the palette, tools and menu attach listeners
        // to them, and setupTools ends with refreshState, which writes to the count labels.
        bindViews();
        setupPalette();
        setupTools();
        setupSettingsMenu();

        // LiveData delivers only while this screen is started. A value set while it is stopped
        // arrives when it becomes active again.
        rewardReadyState.observe(this, new ColorFillObserver(this));
        lotteryAgain.observe(this, new LotteryAgainObserver(this));

        // BIND_AUTO_CREATE creates the music service if needed. The connection can arrive after
        // onResume, which is why onServiceConnected also resumes the track.
        bindService(new Intent(this, MusicPlayService.class), musicConnection, Context.BIND_AUTO_CREATE);
        musicBound = true;

        // Opening is logged twice: as an analytics event with source and rewarded flag, and as a
        // "start" upload with 0 progress.
        Map<String, Object> params = AnalyticsManager.EventParams.commonParams(pictureInfo.getId());
        params.put("source", openFromSource);
        params.put("rewarded", rewardedLaunch);
        AnalyticsManager.getInstance().trackEvent("color_fill_open", params);
        TrackingManager.getInstance(this).uploadData(pictureInfo.getId(), "start", 0, openFromSource);

        // The presenter downloads the picture when needed and reports back through showSvg
        getPresenter().showColorFill(pictureInfo);
        getPresenter().setupFill(this);
    }

    /**
     * Every view field is looked up here once. The other methods use them without null checks, so
     * this must run before any of them.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.iv_color_fill_back);
        progressBarLayout = findViewById(R.id.cl_color_fill_progress);
        pictureProgressBar = findViewById(R.id.pb_color_fill_progress);
        pictureProgressText = findViewById(R.id.tv_color_fill_progress);
        progressGiftNode = findViewById(R.id.iv_progress_gift_node);
        progressGiftIcon = findViewById(R.id.iv_progress_gift_icon);
        giftTipLayout = findViewById(R.id.ll_gift_tip);
        zoomImageView = findViewById(R.id.ziv_color_fill);
        loadingView = findViewById(R.id.pb_color_fill_loading);
        errorView = findViewById(R.id.ll_color_fill_error);
        zoomGuideView = findViewById(R.id.iv_zoom_guide);
        testInfoText = findViewById(R.id.tv_color_fill_test_info);
        musicButton = findViewById(R.id.iv_color_fill_music);
        zoomButton = findViewById(R.id.iv_color_fill_zoom_reset);
        giftButton = findViewById(R.id.fl_color_fill_gift);
        giftProgress = findViewById(R.id.afcp_color_fill_gift);
        addIcon = findViewById(R.id.iv_color_fill_gift_add);
        bucketButton = findViewById(R.id.fl_color_fill_bucket);
        bucketCountText = findViewById(R.id.tv_color_fill_bucket_count);
        tipButton = findViewById(R.id.fl_color_fill_tip);
        tipProgressBar = findViewById(R.id.afcp_color_fill_tip);
        tipCountLayout = findViewById(R.id.fl_color_fill_tip_count);
        tipCountText = findViewById(R.id.tv_color_fill_tip_count);
        // One label, read under both names
        tipCountView = tipCountText;
        tipBubble = findViewById(R.id.tv_color_fill_tip_bubble);
        adRandomLayout = findViewById(R.id.fl_color_fill_tip_ball);
        rewardAdView = findViewById(R.id.rav_color_fill_tip_ball);
        adRandomIcon = findViewById(R.id.iv_color_fill_tip_ball_icon);
        rewardBubble = findViewById(R.id.tv_color_fill_reward_bubble);
        settingsMenu = findViewById(R.id.fam_color_fill_settings);
        paletteContainer = findViewById(R.id.ll_color_fill_palette_container);
        paletteView = findViewById(R.id.rv_color_fill_palette);
        bottomAdContainer = findViewById(R.id.fl_color_fill_bottom_ad);
        bucketMaskTop = findViewById(R.id.v_bucket_mask_top);
        bucketMaskBottom = findViewById(R.id.v_bucket_mask_bottom);
        bucketMaskExit = findViewById(R.id.iv_bucket_mask_exit);
        rewardTipIcon = findViewById(R.id.iv_reward_tip_icon);
        rewardBucketIcon = findViewById(R.id.iv_reward_bucket_icon);
    }

    /**
     * Stable ids are turned on before the adapter is attached, because RecyclerView does not allow
     * the change once observers are registered.
     */
    public final void setupPalette() {
        paletteView.setLayoutManager(new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false));
        paletteAdapter = new ColorFillAdapter();
        // The adapter gets the application context, not this activity.
        paletteAdapter.context = getApplicationContext();
        paletteAdapter.setHasStableIds(true);
        paletteAdapter.listener = new ColorFillIndexSelectListener(this);
        paletteView.setAdapter(paletteAdapter);

        // The hit radius of a tap is given in screen pixels at zoom 1
        long tapRadius = RemoteConfig.getInstance().getLong("app_RadiusIntersectionValue", 10L);
        // Taps go to ColorFillGestureListener with the remote hit radius, 10 by default, and the
        // free share of a locked picture.
        zoomImageView.setImageSingleTapUpListener(new ColorFillGestureListener(this, tapRadius, UNLOCK_RATIO));
        // Every area the view reports as filled goes through onAreaFilled.
        zoomImageView.setImageViewCallBack(new ZoomImageView.SeedFilledListener() {
            @Override
            public void onSeedFilled(int index) {
                onAreaFilled();
            }
        });
    }

    public final void setupTools() {
        // Each listener gets this screen and calls back into its methods and fields.
        backButton.setOnClickListener(new ColorFillBackClickListener(this));
        findViewById(R.id.iv_color_fill_reset).setOnClickListener(new ColorFillResetClickListener(this));
        findViewById(R.id.iv_color_fill_more).setOnClickListener(new ColorFillActionClickListener(this));
        findViewById(R.id.tv_color_fill_error_close).setOnClickListener(new ColorFillCloseClickListener(this));
        loadingView.setOnClickListener(new ColorFillBackListener(this));
        zoomButton.setOnClickListener(new ResetClickListener(this));
        musicButton.setOnClickListener(new ShowDialogClickListener(this));
        tipButton.setOnClickListener(new TipButtonClickListener(this));
        tipCountLayout.setOnClickListener(new ColorFillSwitchClickListener(this));
        bucketButton.setOnClickListener(new PaintBucketClickListener(this));
        giftButton.setOnClickListener(new GiftClickListener(this));
        adRandomLayout.setOnClickListener(new TipBallClickListener(this));
        progressGiftNode.setOnClickListener(new ColorFillHintClickListener(this));
        bucketMaskExit.setOnClickListener(new ColorFillExitClickListener(this));

        TextView giftTipText = findViewById(R.id.tv_gift_tip);
        // The tip text shows the gift percent taken from FeatureFlags.
        giftTipText.setText(getString(R.string.color_fill_progress_gift_tip, FeatureFlags.getColoringGiftProgressPercent()));
        // Posted so that the adjuster runs once the progress bar is attached and laid out.
        progressBarLayout.post(new ColorFillMarginAdjuster(this));

        // The gift fills one step per updateGiftProgress call, up to GIFT_PROGRESS_MAX. The tip
        // ring and the ball ring run from 0 to 100.
        giftProgress.setMax(GIFT_PROGRESS_MAX);
        giftProgress.setProgress(0);
        tipProgressBar.setMax(100);
        tipProgressBar.setProgress(0);
        rewardAdView.setMax(100);
        rewardAdView.setProgress(0);

        // Debug builds show a debug button and a line with the picture id; a long press on that
        // line goes to TestShowLongClickListener.
        if (AppPrefs.isDebugInfoEnabled(this)) {
            View debugButton = findViewById(R.id.iv_color_fill_debug);
            debugButton.setVisibility(View.VISIBLE);
            debugButton.setOnClickListener(new ColorFillDebugClickListener(this));
            testInfoText.setVisibility(View.VISIBLE);
            testInfoText.setText(pictureInfo.getId());
            testInfoText.setOnLongClickListener(new TestShowLongClickListener(this));
        }
        // Reads the tip and bucket counts into the labels, so the views above must already be
        // bound.
        refreshState();
    }

    public final void setupSettingsMenu() {
        // Buttons are added in this order: sound, vibration, music library and fill style, then
        // Pro for non-Pro users and two props buttons when the debug switch is on. Each toggle
        // icon shows the saved setting at creation, and the toggle listener gets its button.
        FloatingActionButton sound = addSettingsButton(AppPrefs.isSoundEnabled(this)
                ? R.drawable.ic_vector_coloring_sounds_on : R.drawable.ic_vector_coloring_sounds_off);
        sound.setOnFabClickListener(new SoundToggleListener(this, sound));
        FloatingActionButton vibration = addSettingsButton(AppPrefs.isVibrationEnabled(this)
                ? R.drawable.ic_vector_coloring_vibration_on : R.drawable.ic_vector_coloring_vibration_off);
        vibration.setOnFabClickListener(new VibrationToggleListener(this, vibration));
        addSettingsButton(R.drawable.ic_vector_music_library_download).setOnFabClickListener(new ShowDialogFabListener(this));
        addSettingsButton(R.drawable.ic_setting_fill_style).setOnFabClickListener(new StyleSelectFabListener(this));
        if (!BillingHelper.getInstance(this).isPro()) {
            addSettingsButton(R.drawable.ic_setting_pro).setOnFabClickListener(new FabUpgradeClickListener(this));
        }
        // Developer switch: props without a video
        if (AppPrefs.isDebugAddPropsEnabled(this)) {
            addSettingsButton(R.drawable.ic_tip_received).setOnFabClickListener(new TipRewardFabListener(this));
            addSettingsButton(R.drawable.ic_paint_bucket_received).setOnFabClickListener(new PaintBucketRewardFabListener(this));
        }
    }

    public final FloatingActionButton addSettingsButton(int iconRes) {
        FloatingActionButton button = new FloatingActionButton(this);
        button.setIcon(iconRes);
        // configureFabColors returns the elevation to use, which is applied before the button
        // joins the menu.
        int elevation = MessageHelper.configureFabColors(button, R.color.white, R.color.color_fill_bg, this, 2f);
        button.setElevation(elevation);
        settingsMenu.addButton(button);
        return button;
    }

    // Music library: the dialog's play mode, music switch and chosen track reach the service

    @Override
    public void onPlayModeChanged(int playMode) {
        // The mode is saved first; a connected service also gets it directly.
        AppPrefs.setMusicPlayMode(this, playMode);
        if (musicBinder != null) {
            musicBinder.setLoopMode(playMode);
        }
    }

    @Override
    public void onVipSwitched(boolean on) {
        // The switch is saved. A connected service resumes the track when it is on and pauses it
        // when it is off.
        AppPrefs.setMusicEnabled(this, on);
        if (musicBinder != null && on) {
            musicBinder.resumeIfPaused();
        } else if (musicBinder != null) {
            musicBinder.pauseIfPlaying();
        }
    }

    @Override
    public boolean onMusicRequested(@NonNull String id, @Nullable String url, @Nullable String name) {
        // False when no service is connected; otherwise whatever the binder's play returns.
        return musicBinder != null && musicBinder.play(id, url, name);
    }

    // Presenter callbacks

    @Override
    public void showFillData(@NonNull ColorFillData colorFillData) {
        // Comes before filled areas are taken out, so this is the whole picture
        initialData = copyData(colorFillData);
    }

    /**
     * Receives the parsed picture. colorFillData holds the colours and areas still to paint, areas
     * the ones painted before, seedCount all areas, and lastColor the colour index saved last
     * time.
     */
    @Override
    public void showSvg(SvgDrawableInfo info, BitmapDrawable bitmapDrawable, ColorFillData colorFillData,
                        CopyOnWriteArrayList<Area> areas, int seedCount, int lastColor) {
        logger.debug("total seed count ===> " + seedCount + ", restored ==> " + areas.size());
        // The presenter may answer after the screen has closed; in that case nothing is touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        svgInfo = info;
        fillData = colorFillData;
        totalSeedCount = seedCount;
        lastSelectedIndex = lastColor;
        // Without an earlier showFillData, the full copy is taken from this data instead.
        if (initialData == null) {
            initialData = copyData(colorFillData);
        }
        hideLoading();

        zoomImageView.setSourceType(pictureInfo.getType());
        // The view's lists are rebuilt from scratch: the unpainted areas by colour, then the
        // restored ones as filled.
        zoomImageView.clearFilledAreas();
        for (ColorFillIndex index : colorFillData.getColorIndexItemList()) {
            zoomImageView.addAreas(index.getAreaList());
        }
        zoomImageView.filledAreas.addAll(areas);
        // Type 1 pictures have a bitmap layer under the SVG. scale is the bitmap width over the
        // drawable width; for example, a 2048 px bitmap over a 1024 unit SVG gives 2, which goes
        // to setPngMatrix.
        if (pictureInfo.getType() == 1 && bitmapDrawable != null) {
            Drawable[] layers = new Drawable[]{bitmapDrawable, info.getDrawable()};
            float scale = layers[0].getIntrinsicWidth() * 1.0f / layers[1].getIntrinsicWidth();
            zoomImageView.setPngMatrix(scale);
            zoomImageView.setImageDrawable(new LayerDrawable(layers));
        } else {
            zoomImageView.setImageDrawable(info.getDrawable());
        }

        // The number labels, one list per colour, in the order of its areas
        Map<String, List<SeedInfo>> seedInfoMap = new HashMap<>();
        for (ColorFillIndex index : colorFillData.getColorIndexItemList()) {
            List<SeedInfo> seeds = new ArrayList<>();
            for (Area area : index.getAreaList()) {
                seeds.add(AppUtils.getSeedInfo(area.getId()));
            }
            // Keyed by the colour's index value as a string, for example "3", not by its position
            // in the list.
            seedInfoMap.put(String.valueOf(index.getIndex()), seeds);
        }
        zoomImageView.seedInfoMap = seedInfoMap;

        // The filled points of this picture start from what was saved
        PictureUnlockCache.pointList.clear();
        // Both the shared point list and filledAreas are emptied before refilling, so a second
        // showSvg call does not count areas twice.
        filledAreas.clear();
        for (Area area : areas) {
            SeedInfo seed = AppUtils.getSeedInfo(area.getId());
            if (seed != null) {
                // Only areas whose id yields a seed add a point, but every restored area is
                // counted in filledAreas.
                PictureUnlockCache.pointList.add(new Point(seed.getX(), seed.getY()));
            }
            filledAreas.add(area);
        }
        // Taken after the loop, so getSessionProgress starts at 0.
        restoredCount = filledAreas.size();
        zoomImageView.invalidate();
        // Posted so that it runs after the view has taken its new drawable and been laid out
        // again.
        zoomImageView.post(new ColorFillScaleRunnable(this));

        paletteAdapter.data = colorFillData;
        paletteAdapter.notifyDataSetChanged();
        // Set before the finish branch so that saveProgress and resetColoring work for an already
        // finished picture too.
        pictureLoaded = true;

        if (colorFillData.getColorIndexItemList().isEmpty()) {
            // Everything was filled before: straight to the finish card
            onPictureFinished();
            return;
        }
        // For example, with a gift percent of 50, a picture reopened at 60% hides the gift node
        // and never offers the gift; one reopened at 49% can still reach it.
        selectSavedColor();
        progressGiftShown = getProgressPercent(false) >= FeatureFlags.getColoringGiftProgressPercent();
        if (progressGiftShown) {
            progressGiftNode.setVisibility(View.GONE);
            progressGiftIcon.setVisibility(View.GONE);
        }
        // Start-up runnables run in the order they are posted. The tip ball check comes 30 s
        // later, unless onPictureFinished empties uiHandler first.
        uiHandler.post(new ColorFillSafeRunnable(this));
        paletteContainer.post(new SlideInRunnable(this, paletteContainer));
        showVideoGuideIfNeeded();
        uiHandler.postDelayed(new DelayedStartRunnable(this), TIP_BALL_DELAY_MILLIS);
        uiHandler.post(new ColorFillDelayedRunnable(this));
    }

    // Selects the colour saved last time, or the first one
    public final void selectSavedColor() {
        // Matches by index value. If nothing matches, for example -1 or a colour already finished,
        // the first colour is selected after the palette has been laid out.
        List<ColorFillIndex> list = fillData.getColorIndexItemList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIndex() == lastSelectedIndex) {
                // selectedPosition is set before onColorSelected, so the adapter refresh there
                // draws the right item as selected.
                paletteAdapter.selectedPosition = i;
                onColorSelected(list.get(i));
                paletteView.scrollToPosition(i);
                return;
            }
        }
        paletteView.post(new ColorFillSelectFirstTask(this));
    }

    /**
     * Shows the loading view whatever the value of saving, and hides the error view.
     */
    @Override
    public void setSaving(boolean saving) {
        // false means the files are being downloaded first
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveDone() {
        // The picture could not be loaded
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        AppUtils.showToast(this, getString(R.string.toast_load_svg_err));
    }

    @Override
    public void setZoom(float zoom) {
        // Download progress: the loading view grows from half to full size
        loadingView.setScaleX(zoom);
        loadingView.setScaleY(zoom);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Empties the view and its area lists, then shows the same error state as a failed load.
     */
    @Override
    public void clearCanvas() {
        zoomImageView.setImageDrawable(null);
        zoomImageView.areas.clear();
        zoomImageView.clearFilledAreas();
        onSaveDone();
    }

    // Painting

    public final void onColorSelected(ColorFillIndex index) {
        // A null colour changes nothing. Otherwise its unfilled areas become the hint seeds the
        // view highlights.
        if (index == null) {
            return;
        }
        logger.debug("clicked color index color:" + Integer.toHexString(index.getColor()));
        currentIndex = index;
        // Follows the selection so that the next saveProgress stores it.
        lastSelectedIndex = index.getIndex();
        zoomImageView.hintSeeds = index.getAreaList();
        zoomImageView.invalidate();
        paletteAdapter.notifyDataSetChanged();
        // -1 when the colour is not in the current list; the palette then does not scroll.
        int position = fillData == null ? -1 : fillData.getColorIndexItemList().indexOf(index);
        if (position >= 0) {
            paletteView.smoothScrollToPosition(position);
        }
    }

    /**
     * True when a circle of the given radius around (x, y) overlaps the path.
     */
    public final boolean intersectsCircle(int x, int y, float radius, Path path) {
        // A null path never counts as a hit.
        if (path == null) {
            return false;
        }
        Path circle = new Path();
        // The radius is at least 1, so a radius of 0 still tests a small circle around the point.
        circle.addCircle(x, y, Math.max(radius, 1f), Path.Direction.CW);
        Path intersection = new Path();
        // Path.op writes the overlap into intersection, and an empty result means no hit. For
        // example, a tap at (10,10) with radius 5 against a path 20 units away gives an empty path
        // and false.
        intersection.op(circle, path, Path.Op.INTERSECT);
        return !intersection.isEmpty();
    }

    /**
     * Overload for the long radius that comes from remote config.
     */
    public final boolean intersectsCircle(int x, int y, long radius, Path path) {
        return intersectsCircle(x, y, (float) radius, path);
    }

    // Sum of the bounds areas of the given areas, in SVG units
    public final float getTotalArea(List<Area> areas) {
        // Uses bounding boxes, not exact shapes, so a 10 by 20 box adds 200 whatever its outline.
        // Null input gives 0. A missing or empty stored RectF is replaced by bounds computed from
        // the path.
        float total = 0f;
        if (areas == null) {
            return total;
        }
        for (Area area : areas) {
            RectF rect = area.getRectF();
            if (rect == null || rect.isEmpty()) {
                rect = new RectF();
                area.getPath().computeBounds(rect, false);
            }
            total += rect.width() * rect.height();
        }
        return total;
    }

    // A copy with its own lists, so sorting or filling one leaves the other alone
    public final ColorFillData copyData(ColorFillData data) {
        // Area objects are shared between the copies; only the lists are new. Each colour's total
        // count is kept.
        List<ColorFillIndex> list = new ArrayList<>();
        for (ColorFillIndex index : data.getColorIndexItemList()) {
            ColorFillIndex copy = new ColorFillIndex(index.getIndex(), index.getColor(), new ArrayList<>(index.getAreaList()));
            copy.setTotalCount(index.getTotalCount());
            list.add(copy);
        }
        return new ColorFillData(data.getId(), list);
    }

    // Every filled area: progress views, sound, milestones and the progress gift
    public final void onAreaFilled() {
        // PictureUnlockCache's loading task starts only when both the pref and the area fill sound
        // flag allow it.
        if (AppPrefs.shouldStartLoading(this) && FeatureFlags.shouldPlayColorAreaFillSound()) {
            PictureUnlockCache.getInstance().startLoadingTask();
        }
        paletteAdapter.notifyDataSetChanged();
        updateProgressViews();
        // A used hint is released once its area has been filled.
        if (tipUsed && tipArea != null && filledAreas.contains(tipArea)) {
            resetTipState();
        }
        // One-shot: the flag is cleared before the animation plays, so the next fill does not play
        // it again.
        if (awesomePending) {
            awesomePending = false;
            LottieAnimationView awesome = findViewById(R.id.lav_color_fill_awesome);
            awesome.setVisibility(View.VISIBLE);
            awesome.setAnimation(R.raw.lottie_color_fill_awesome);
            // Old listeners are removed first, so a replay does not stack end listeners on the
            // same view.
            awesome.removeAllAnimatorListeners();
            awesome.addAnimatorListener(new ColorFillAnimatorListener(this, awesome));
            awesome.playAnimation();
        }
        // Offered at most once, and never after the finish. For example, with a 50% flag, the fill
        // that takes progress from 49 to 50 opens GiftDialogFragment and sets the flag, and later
        // fills skip this block.
        if (!progressGiftShown && !pictureFinished
                && getProgressPercent(false) >= FeatureFlags.getColoringGiftProgressPercent()) {
            progressGiftShown = true;
            trackAction("progress_gift_show");
            new GiftDialogFragment().showSafely(this, "GiftDialogFragment");
        }
        if (AppPrefs.isDebugInfoEnabled(this) && testInfoText != null) {
            testInfoText.setText(pictureInfo.getId() + " " + getProgressPercent(false) + "%");
        }
    }

    /**
     * The current colour has no area left: it leaves the palette and the next one is selected.
     * With no colour left the picture is finished.
     */
    public final void onIndexFilled() {
        // Vibrates when enabled, even if fillData is not loaded.
        if (AppUtils.isVibrationEnabled(this)) {
            PictureUnlockCache.getInstance().vibrate();
        }
        if (fillData == null) {
            return;
        }
        List<ColorFillIndex> list = fillData.getColorIndexItemList();
        // The position is read before removal, so the colour that slides into that slot is
        // selected next. For example, removing position 2 of 5 selects the old position 3;
        // removing position 4 of 5 clamps to the new last position, 3.
        int position = list.indexOf(currentIndex);
        list.remove(currentIndex);
        // An empty list finishes the picture. currentIndex is cleared first so that hints and auto
        // fill stop.
        if (list.isEmpty()) {
            currentIndex = null;
            paletteAdapter.notifyDataSetChanged();
            onPictureFinished();
            return;
        }
        // -1 when currentIndex was not in the list; the first colour is then selected.
        if (position < 0) {
            position = 0;
        }
        if (position >= list.size()) {
            position = list.size() - 1;
        }
        paletteAdapter.selectedPosition = position;
        onColorSelected(list.get(position));
    }

    public final void onPictureFinished() {
        // Runs only once, whether it comes from the last fill or from reopening a picture that was
        // already finished.
        if (pictureFinished) {
            return;
        }
        pictureFinished = true;
        retainAutoFill = false;
        // The tip ball, bubbles and any pending start-up runnables are all dropped, so none of
        // them fires over the finish card.
        stopRewardAdAnim();
        mainHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        tipBubble.setVisibility(View.GONE);
        adRandomLayout.setVisibility(View.INVISIBLE);
        zoomImageView.hintSeeds = new ArrayList<>();
        // Zoom is reset and then locked, so the finished picture is seen whole.
        zoomImageView.resetZoom();
        zoomImageView.setZoomable(false);
        zoomImageView.setTranslatable(false);
        zoomImageView.postInvalidate();
        updateProgressViews();
        if (AppPrefs.isSoundEnabled(this)) {
            SoundHelper.play(SoundHelper.SOUND_FINISH);
        }
        // Saved while pictureFinished is already true, so the row is stored as finished and the
        // finish count is recounted.
        saveProgress();
        // What reads a finished picture: the session count, a greeting card, the honor tasks
        PictureUnlockCache.finishedPictures.add(pictureInfo.getId());
        GreetingCardHelper.Holder.INSTANCE.updateLocalCardItem(this, pictureInfo.getId(), new GreetingCardHelper.ItemUpdateCallback() {
            @Override
            public void onNotFound() {
            }

            @NonNull
            @Override
            public LocalGreetingCardItemInfo modify(@NonNull LocalGreetingCardItemInfo info) {
                info.setHasCompleted(true);
                return info;
            }
        });
        // Honor tasks advance only when at least one area was painted in this visit, not when a
        // finished picture is only reopened.
        if (getSessionProgress() > 0) {
            HonorManager.getTaskHelper().consumeTaskAction(this, new PictureHonorTaskAction(pictureInfo.getTags()));
        }
        // DailyInfoSaveTask runs on its own thread with the application context.
        new Thread(new DailyInfoSaveTask(PictureUnlockCache.getInstance(), getApplicationContext(), pictureInfo.getId())).start();
        // The result card ad is requested only for non-Pro users and only when the remote switch
        // is on; ResultCardAdListener receives it.
        if (!BillingHelper.getInstance(this).isPro()
                && RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("app_ShowColorResultCardAd"), false)) {
            bottomAdPresenter = AdManager.getInstance().loadNativeAd(new ResultCardAdListener(this));
        }
        // The finish card follows 600 ms later.
        uiHandler.postDelayed(new ColorFillFinishTask(this), 600L);
    }

    public final void updateProgressViews() {
        int percent = getProgressPercent(false);
        pictureProgressBar.setProgress(percent);
        pictureProgressText.setText(percent + "%");
    }

    /**
     * Share of the picture's areas filled, 0 to 100. roundUp counts a started picture as at least
     * 1%.
     */
    public final int getProgressPercent(boolean roundUp) {
        // 0 until the picture is loaded.
        if (totalSeedCount <= 0 || fillData == null) {
            return 0;
        }
        // The view's list already holds an area whose fill is being reported
        int filled = Math.min(totalSeedCount, zoomImageView.filledAreas.size());
        // For example, 1 of 300 areas gives 1 when rounding up and 0 otherwise; 299 of 300 gives
        // 100 and 99.
        if (roundUp) {
            return (int) Math.ceil(filled * 100.0 / totalSeedCount);
        }
        // Integer division rounds down, so 100 is reached only when every area is filled.
        return filled * 100 / totalSeedCount;
    }

    // Areas filled since the screen opened
    public final int getSessionProgress() {
        // Never below 0.
        return Math.max(0, filledAreas.size() - restoredCount);
    }

    public final void trackAction(String action) {
        Map<String, Object> params = AnalyticsManager.EventParams.commonParams(action);
        params.put("pic_id", pictureInfo.getId());
        AnalyticsManager.getInstance().trackEvent("color_fill_action", params);
    }

    // Auto paint gift

    public final void updateGiftProgress() {
        // One step per call, stopping at the max, and the step that reaches the max starts the
        // pulse. For example, at 39 of 40 a call sets 40 and calls updateGiftAnimation; at 40 the
        // call returns at once.
        int progress = giftProgress.getProgress();
        if (progress >= giftProgress.getMax()) {
            return;
        }
        giftProgress.setProgress(progress + 1);
        if (progress + 1 >= giftProgress.getMax()) {
            updateGiftAnimation();
        }
    }

    /**
     * While the gift is charged the plus badge shows and the gift button pulses; each pulse starts
     * the next one when it ends.
     */
    public final void updateGiftAnimation() {
        if (isFinishing() || isDestroyed() || pictureFinished) {
            return;
        }
        // When the gift is not charged, the badge hides and no pulse starts; this ends the chain
        // of pulses once the gift is spent.
        if (giftProgress.getProgress() < giftProgress.getMax()) {
            addIcon.setVisibility(View.GONE);
            return;
        }
        addIcon.setVisibility(View.VISIBLE);
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(giftButton,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f, 1f));
        pulse.setDuration(600L);
        // Each pulse waits 1.5 s, then grows the button to 115% and back over 0.6 s.
        pulse.setStartDelay(1500L);
        pulse.addListener(new ColorFillAnimationEndListener(this));
        pulse.start();
    }

    public final void showGiftBubble() {
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        long autoPaintCount = FeatureFlags.getColorFillAutoPaintCount();
        // For example, at 25 of 40 the bubble says 15 areas are left; a full gift shows the auto
        // paint count instead.
        int left = giftProgress.getMax() - giftProgress.getProgress();
        String text = left > 0
                ? getString(R.string.color_fill_gift_bubble, left)
                : getString(R.string.color_fill_gift_ready, (int) autoPaintCount);
        giftPopup = new ColorFillPopup(this, text);
        giftPopup.showNextTo(giftButton);
    }

    // Fills up to count areas, one every delay ms, while retainAutoFill holds
    public final void startAutoFill(final int count, final long delay) {
        // A request while a loop is running, or a count of 0 or less, is ignored.
        if (autoFilling || count <= 0) {
            return;
        }
        autoFilling = true;
        retainAutoFill = true;
        uiHandler.postDelayed(new Runnable() {
            // left counts down inside the runnable. Each run fills one area of the current colour
            // through AreaFillRunnable at index 0, then reposts itself.
            int left = count;

            @Override
            public void run() {
                // The loop stops and clears autoFilling when retainAutoFill is false, the picture
                // is finished, no colour is selected, the count is spent or the screen is
                // destroyed. For example, count 5 with delay 150 fills at about 150, 300, 450, 600
                // and 750 ms, and the sixth run ends the loop.
                if (!retainAutoFill || pictureFinished || currentIndex == null || left <= 0 || isDestroyed()) {
                    autoFilling = false;
                    return;
                }
                left--;
                new AreaFillRunnable(ColorFillActivity.this, 0).run();
                uiHandler.postDelayed(this, delay);
            }
        }, delay);
    }

    // Lucky draw

    /**
     * A draw of the daily lucky draw. The draw after the auto paint gift video is free; any other
     * needs its own video first.
     */
    public final void startLottery(String from) {
        // Today's status. With no draws left a toast shows and nothing is tracked.
        LotteryStatus status = loadLotteryStatus();
        if (status.getRemainCount() <= 0) {
            AppUtils.showToast(this, getString(R.string.color_fill_lottery_none));
            return;
        }
        trackAction(from);
        // The gift path has already watched its video, so it draws at once.
        if ("color_fill_gift".equals(from)) {
            drawLottery(status);
        } else {
            lotteryRequested = true;
            showRewardVideo(from);
        }
    }

    public final void drawLottery(LotteryStatus status) {
        // The draw is spent and saved before the prize is handed out.
        status.setRemainCount(status.getRemainCount() - 1);
        saveLotteryStatus(status);
        // Three equally likely prizes: 0 starts auto fill with the FeatureFlags count at 150 ms
        // steps, 1 offers the rewarded tip count, and 2 offers one paint bucket.
        int prize = new Random().nextInt(3);
        if (prize == 0) {
            startAutoFill((int) FeatureFlags.getColorFillAutoPaintCount(), 150L);
        } else if (prize == 1) {
            showSingleRewardDialog("tip", (int) FeatureFlags.getRewardedAdsAddCount(), false);
        } else {
            showSingleRewardDialog("paint_bucket", 1, false);
        }
        // One more draw is offered once per screen
        lotteryAgain.setValue(status.getRemainCount() > 0 && !rewardedExit);
    }

    public final LotteryStatus loadLotteryStatus() {
        // Stored as JSON in the "main" preferences. Unreadable JSON is logged and treated as
        // missing.
        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
        LotteryStatus status = null;
        String json = prefs.getString("color_fill_lottery_status", null);
        if (json != null) {
            try {
                status = new Gson().fromJson(json, LotteryStatus.class);
            } catch (RuntimeException e) {
                logger.error("lottery status unreadable", e);
            }
        }
        // A missing status, or one last saved on another local day, starts fresh with 3 of 3 draws
        // and a video needed.
        if (status == null || !DateUtils.isToday(status.getLastUpdateDate())) {
            status = new LotteryStatus();
            status.setTotalCount(LOTTERY_DAILY_COUNT);
            status.setRemainCount(LOTTERY_DAILY_COUNT);
            status.setCurrentNeedWatchVideo(true);
            status.setLastUpdateDate(System.currentTimeMillis());
        }
        return status;
    }

    public final void saveLotteryStatus(LotteryStatus status) {
        // Each save stamps the current time, so the status counts as today's when it is next
        // loaded.
        status.setLastUpdateDate(System.currentTimeMillis());
        getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putString("color_fill_lottery_status", new Gson().toJson(status)).apply();
    }

    // Hints

    // Clears the used flag once the hinted area is filled or another colour is chosen
    public final void resetTipState() {
        // The hint stays used only while its area is still in the current colour's list.
        if (tipArea == null || currentIndex == null || !currentIndex.getAreaList().contains(tipArea)) {
            tipUsed = false;
            tipArea = null;
        }
    }

    /**
     * Zooms to the next unfilled area of the selected colour. False when there is none, so no hint
     * is spent.
     */
    public final boolean showTip() {
        // With no colour selected, no area left or the view locked, no hint is given.
        if (currentIndex == null || currentIndex.getAreaList().isEmpty() || zoomLocked) {
            return false;
        }
        // The hint is always the first area in the colour's list.
        Area area = currentIndex.getAreaList().get(0);
        SeedInfo seed = AppUtils.getSeedInfo(area.getId());
        if (seed == null) {
            return false;
        }
        tipArea = area;
        // zoomToPoint takes picture (SVG) units
        float x = seed.getX() + seed.getLen() / 2f;
        float y = seed.getY() + seed.getLen() / 2f;
        // Larger areas need less zoom: a seed longer than 30 units zooms 2x, a smaller one 4x. For
        // example, seed (100,200,40) zooms 2x to the centre (120,220).
        zoomImageView.zoomToPoint(x, y, seed.getLen() > 30 ? 2f : 4f);
        // For 1.5 s only the hinted area is highlighted, then the whole colour again, provided a
        // colour is still selected.
        zoomImageView.hintSeeds = new ArrayList<>(currentIndex.getAreaList().subList(0, 1));
        zoomImageView.invalidate();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentIndex != null) {
                    zoomImageView.hintSeeds = currentIndex.getAreaList();
                    zoomImageView.invalidate();
                }
            }
        }, 1500L);
        trackAction("tip");
        // Shared counter in PictureUnlockCache, increased once per hint given.
        PictureUnlockCache.tipUsedTimes++;
        return true;
    }

    public final void showTipBubble() {
        // Nothing happens when the picture is finished, the screen is closing or the bubble is
        // already visible.
        if (pictureFinished || isFinishing() || tipBubble.getVisibility() == View.VISIBLE) {
            return;
        }
        // After the first show, MessageHandler needs bubbleEnabled to show the bubble again.
        bubbleFirstShow = false;
        tipBubble.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tipBubble,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f)).setDuration(400L);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new HintAnimationListener(this));
        animator.start();
    }

    public final void hideTipBubble() {
        // Only a visible bubble fades.
        if (tipBubble.getVisibility() != View.VISIBLE) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipBubble, "alpha", 1f, 0f).setDuration(300L);
        // Once hidden, the bubble comes back after the idle delay unless an area is filled
        animator.addListener(new HideViewAnimatorListener(this, tipBubble, MSG_SHOW_TIP_BUBBLE,
                FeatureFlags.getShowColorFillTipBubbleDelayMillis()));
        animator.start();
    }

    // Zoom guide, music and reset

    public final void showZoomGuide(boolean show) {
        if (zoomGuideView == null) {
            return;
        }
        if (show) {
            // The guide pulses at most once per screen, and only while the picture is not zoomed
            // in.
            if (zoomGuideShown || zoomImageView.getCurrentScaleFactor() > 1f) {
                return;
            }
            zoomGuideShown = true;
            zoomGuideView.setVisibility(View.VISIBLE);
            zoomGuideAnimator = ValueAnimator.ofFloat(0.8f, 1f);
            zoomGuideAnimator.setDuration(600L);
            // A repeat count of 5 in REVERSE mode gives six 600 ms runs, 3.6 s in all.
            zoomGuideAnimator.setRepeatCount(5);
            zoomGuideAnimator.setRepeatMode(ValueAnimator.REVERSE);
            zoomGuideAnimator.addUpdateListener(new ColorFillPulseUpdater(this));
            zoomGuideAnimator.start();
        } else if (zoomGuideView.getVisibility() == View.VISIBLE) {
            if (zoomGuideAnimator != null) {
                zoomGuideAnimator.cancel();
            }
            ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
            fade.setDuration(300L);
            fade.addUpdateListener(new ColorFillAlphaListener(this));
            // Hiding the guide also schedules the tip bubble after the idle delay.
            fade.addListener(new HideViewAnimatorListener(this, zoomGuideView, MSG_SHOW_TIP_BUBBLE,
                    FeatureFlags.getShowColorFillTipBubbleDelayMillis()));
            fade.start();
        }
    }

    public final void showMusicButton() {
        // The button fades in over 300 ms, only when the flag allows it and it is not already
        // visible.
        if (FeatureFlags.shouldShowBottomMusicButton() && musicButton.getVisibility() != View.VISIBLE) {
            musicButton.setAlpha(0f);
            musicButton.setVisibility(View.VISIBLE);
            musicButton.animate().alpha(1f).setDuration(300L).start();
        }
    }

    public final void resetZoomIfNeeded() {
        if (zoomImageView.getCurrentScaleFactor() != 1f) {
            zoomImageView.resetZoom();
        }
    }

    // Asks before the picture starts over; this screen closes and a fresh one opens
    public final void resetColoring() {
        // Nothing to restart before the picture loads, or when no area was ever painted.
        if (!pictureLoaded || (restoredCount == 0 && getSessionProgress() == 0)) {
            return;
        }
        // The restart task resets the saved row, so the row must exist first
        new PicDrawInfoDao(this).insertOrUpdate(new PicDrawInfo(pictureInfo.getId(), totalSeedCount,
                new ArrayList<>(PictureUnlockCache.pointList), lastSelectedIndex, false,
                System.currentTimeMillis(), pictureInfo.getType(), pictureInfo.isNeedUnlock()));
        trackAction("restart");
        // The dialog gets the picture, the restart flag, a callback and the source.
        RestartColorFillDialog.newInstance(pictureInfo.getId(), pictureInfo, true, new Runnable() {
            @Override
            public void run() {
                // The reset must not be overwritten by the save on leaving
                skipSave = true;
            }
        }, openFromSource).showSafely(this, "RestartDialogFragment");
    }

    public final void onActionClick() {
        // The picture id is passed in the fragment's arguments, which are kept when the fragment
        // is recreated.
        ColorFillDialog dialog = new ColorFillDialog();
        Bundle args = new Bundle();
        args.putString("picture_id", pictureInfo.getId());
        dialog.setArguments(args);
        dialog.showSafely(this, "ColorFillDialogFragment");
    }

    // Paint bucket

    public final void showBucketMask() {
        bucketMaskTop.setVisibility(View.VISIBLE);
        bucketMaskBottom.setVisibility(View.VISIBLE);
        bucketMaskExit.setVisibility(View.VISIBLE);
    }

    public final void hideBucketMask() {
        bucketMaskTop.setVisibility(View.GONE);
        bucketMaskBottom.setVisibility(View.GONE);
        bucketMaskExit.setVisibility(View.GONE);
        // Leaving bucket mode allows hints again, re-enables the button and lets the picture zoom.
        zoomLocked = false;
        bucketButton.setEnabled(true);
        zoomImageView.setZoomImageViewFixed(false);
    }

    // Tip ball and reward videos

    public final boolean isTipBallEligible() {
        // All of these must hold: loaded, not finished, not yet shown this visit, reward ads on, a
        // video ready by flag or by the base class, not Pro, and not closing.
        return pictureLoaded && !pictureFinished && !tipBallShown && rewardAdEnabled
                && (rewardReady || isAdReady()) && !BillingHelper.getInstance(this).isPro()
                && !isFinishing();
    }

    public final void showTipBall() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) adRandomLayout.getLayoutParams();
        // The vertical position comes from the guide config: 0.5 for the centre, 0.7 for the lower
        // middle, 0.9 otherwise.
        if (GuideConfig.isTipBallMode("showtipballcenter")) {
            params.verticalBias = 0.5f;
        } else if (GuideConfig.isTipBallMode("showtipballlowermiddle")) {
            params.verticalBias = 0.7f;
        } else {
            params.verticalBias = 0.9f;
        }
        adRandomLayout.setLayoutParams(params);
        adRandomLayout.setVisibility(View.VISIBLE);
        rewardAdView.setProgress(0);
        // The ring sweeps from 0 to max every 3 s without end until stopRewardAdAnim runs.
        rewardAdAnimator = ValueAnimator.ofInt(0, rewardAdView.getMax());
        rewardAdAnimator.setDuration(3000L);
        rewardAdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rewardAdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rewardAdView.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        rewardAdAnimator.addListener(new ProgressAnimatorListener(this));
        rewardAdAnimator.start();
        // Any earlier hide message is removed, so the 15 s always count from this show.
        mainHandler.removeMessages(MSG_HIDE_TIP_BALL);
        mainHandler.sendEmptyMessageDelayed(MSG_HIDE_TIP_BALL, TIP_BALL_SHOW_MILLIS);
        AnalyticsManager.getInstance().trackEvent("show_tip_ball", null);
    }

    public final void stopRewardAdAnim() {
        if (rewardAdAnimator != null) {
            // Listeners are removed before cancel, so ProgressAnimatorListener gets no cancel or
            // end callback.
            rewardAdAnimator.removeAllListeners();
            rewardAdAnimator.cancel();
            rewardAdAnimator = null;
        }
        // The reward bubble is hidden along with the ring.
        rewardBubble.setVisibility(View.GONE);
    }

    public final void showRewardBubble() {
        if (isFinishing() || pictureFinished) {
            return;
        }
        // Shows how many tips a video gives and hides after 3 s; a new call restarts the 3 s.
        rewardBubble.setText(getString(R.string.content_reward_ad_loaded, (int) FeatureFlags.getRewardedAdsAddCount()));
        rewardBubble.setVisibility(View.VISIBLE);
        mainHandler.removeMessages(MSG_HIDE_REWARD_BUBBLE);
        mainHandler.sendEmptyMessageDelayed(MSG_HIDE_REWARD_BUBBLE, 3000L);
    }

    // Count labels, and the tip ball once a video is ready
    public final void refreshRewardState() {
        // With none left, the label reads "AD" instead of the formatted count.
        tipCountText.setText(tipCount > 0 ? UserAssetsManager.getInstance().getFormattedPropsCount(this, "tip") : "AD");
        bucketCountText.setText(bucketCount > 0 ? UserAssetsManager.getInstance().getFormattedPropsCount(this, "paint_bucket") : "AD");
        // The ball shows once per visit, because tipBallShown stays set.
        if (rewardReady && isTipBallEligible()) {
            tipBallShown = true;
            showTipBall();
        }
    }

    // Counts are read again, for example after the store
    public final void refreshState() {
        tipCount = UserAssetsManager.getInstance().getPropsCount(this, "tip");
        bucketCount = UserAssetsManager.getInstance().getPropsCount(this, "paint_bucket");
        // The counts are also stored on the labels under tag_props_count.
        tipCountText.setTag(R.id.tag_props_count, tipCount);
        bucketCountText.setTag(R.id.tag_props_count, bucketCount);
        refreshRewardState();
    }

    public final void refreshUi() {
        updateProgressViews();
        paletteAdapter.notifyDataSetChanged();
        // The pulse is restarted only when the gift is charged.
        if (giftProgress.getProgress() >= giftProgress.getMax()) {
            updateGiftAnimation();
        }
    }

    public final void prepareRewardedAd() {
        // Loads a video only when the base class reports none ready.
        if (!isAdReady()) {
            loadRewardVideo();
        }
    }

    /**
     * Same path as showRewardVideo.
     */
    public final void showRewardedAd(String from) {
        showRewardVideo(from);
    }

    public final void showRewardVideo(String from) {
        // Tracked with the picture and source, then sent through watchVideo so that rewardSource
        // is set.
        TrackingManager.getInstance(this).trackPaintViewRewardAds(pictureInfo.getId(), from, "paint");
        watchVideo(from);
    }

    public final void showSingleRewardDialog(String propsId, int count, boolean showOnceAgain) {
        // propsId picks the icon and showOnceAgain is passed through unchanged.
        SingleReceivedDialog.newInstanceFull(propsId, AppUtils.getPropsIcon(propsId), count, showOnceAgain, null)
                .showSafely(this, "SingleReceivedDialogFragment");
    }

    @Override
    public void onRewardReceived(String propsId, Integer count) {
        // A null count counts as 0. Paint buckets fly to the button, whose animation listener gets
        // the amount. Other props with an id and a positive count are credited at once and the
        // labels are read again.
        int amount = count == null ? 0 : count;
        if ("paint_bucket".equals(propsId)) {
            flyBucketReward(amount);
        } else if (!TextUtils.isEmpty(propsId) && amount > 0) {
            UserAssetsManager.getInstance().increasePropsCountWithCommit(this, propsId, amount);
            refreshState();
        }
    }

    @Override
    public void onPropsReceived(@NonNull String propsId, int count) {
        // Already credited by the dialog
        refreshState();
    }

    // The bucket icon flies from the progress gift to the bucket button, which credits amount
    public final void flyBucketReward(int amount) {
        // Both ends are in the coordinates of the icon's parent. The control point (end.x,
        // begin.y) bends the path; for example, from (100,50) to (300,400) the icon arcs toward
        // (300,50).
        PointF begin = centerOf(progressGiftIcon, rewardBucketIcon);
        PointF end = centerOf(bucketButton, rewardBucketIcon);
        rewardBucketIcon.setVisibility(View.VISIBLE);
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(1000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setObjectValues(begin, end);
        animator.setEvaluator(new BezierPointEvaluator(this, new PointF(end.x, begin.y)));
        animator.addUpdateListener(new ColorFillHintAnimatorUpdater(this));
        // PaintBucketRewardListener receives the amount.
        animator.addListener(new PaintBucketRewardListener(this, amount));
        animator.start();
    }

    // The tip icon pops up on the tip ball, then flies to the tip button
    public final void flyTipReward() {
        PointF ball = centerOf(adRandomLayout, rewardTipIcon);
        // The tip icon is centred on the ball using the ball icon's measured size; >> 1 halves it.
        rewardTipIcon.setX(ball.x - (adRandomIcon.getMeasuredWidth() >> 1));
        rewardTipIcon.setY(ball.y - (adRandomIcon.getMeasuredHeight() >> 1));
        rewardTipIcon.setVisibility(View.VISIBLE);
        ObjectAnimator pan = ObjectAnimator.ofPropertyValuesHolder(rewardTipIcon,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f)).setDuration(400L);
        pan.setInterpolator(new DecelerateInterpolator());
        pan.addListener(new ColorFillPanAnimatorListener(this));
        pan.start();
    }

    // Centre of view in the coordinates of the parent of target
    public final PointF centerOf(View view, View target) {
        // Window locations of both are subtracted, so the result holds across nested layouts. For
        // example, a 100x60 view at (200,800) with the parent at (0,100) gives (250,730).
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        ((View) target.getParent()).getLocationInWindow(parentLocation);
        return new PointF(viewLocation[0] - parentLocation[0] + view.getWidth() / 2f,
                viewLocation[1] - parentLocation[1] + view.getHeight() / 2f);
    }

    @Override
    public void onAdLoaded() {
        // Goes through LiveData, so ColorFillObserver reacts only while the screen is started.
        rewardReadyState.setValue(true);
    }

    @Override
    public String getPlacementId() {
        return "R_ColorFill";
    }

    @Override
    public void onVideoClosedRewarded() {
        logger.debug("==> onVideoClosedRewarded");
        // Posted to the main looper rather than run inside the callback.
        uiHandler.post(new ColorFillRefreshTask(this));
    }

    // Every video of this screen is asked for through here, so the reward knows what it pays
    @Override
    public void watchVideo(String loc) {
        rewardSource = loc;
        super.watchVideo(loc);
    }

    /**
     * A video of this screen paid out: the request that asked for it gets its reward. A video
     * asked for by the picture lists (ItemClickController) takes the usual path of the base class.
     */
    @Override
    public void onRewardEarned() {
        // rewardSource is cleared at once, so a second callback without a new watchVideo reaches
        // only the lottery or base branch.
        String from = rewardSource;
        rewardSource = null;
        AnalyticsManager.getInstance().trackEvent("color_fill_reward_earned", AnalyticsManager.EventParams.commonParams(from));
        // unlock_try unlocks this picture as a VIP picture in PictureUnlockCache.
        if ("unlock_try".equals(from)) {
            unlockRequested = false;
            PictureUnlockCache.getInstance().unlockVipPicture(this, pictureInfo.getId());
        } else if ("tip_btn".equals(from)) {
            waitingTipAd = false;
            tipCountLayout.setVisibility(View.VISIBLE);
            // tip_btn credits tips through the same listener as the debug tip button.
            new TipRewardFabListener(this).onFabClick(null);
        } else if ("tip_ball".equals(from)) {
            tipBallRequested = false;
            adRandomLayout.setVisibility(View.INVISIBLE);
            // tip_ball hides the ball and flies a tip icon from it.
            flyTipReward();
        } else if ("bucket".equals(from)) {
            bucketRequested = false;
            new PaintBucketRewardFabListener(this).onFabClick(null);
        } else if ("progress_gift".equals(from)) {
            doubleBucketPending = false;
            // progress_gift pays the doubled gift of two paint buckets.
            showSingleRewardDialog("paint_bucket", 2, false);
        } else if ("color_fill_gift".equals(from)) {
            rewardPending2 = false;
            // color_fill_gift spends the charged gift and then draws for free.
            giftProgress.setProgress(0);
            addIcon.setVisibility(View.GONE);
            startLottery("color_fill_gift");
        } else if (lotteryRequested && !"unlock_list".equals(from)) {
            lotteryRequested = false;
            drawLottery(loadLotteryStatus());
        } else {
            // Returning here skips the video reload below.
            super.onRewardEarned();
            return;
        }
        // After a payout of this screen, the next video loads half a second later unless the
        // screen is destroyed.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    loadRewardVideo();
                }
            }
        }, 500L);
    }

    /**
     * A video watched from the finish card closed without an action of the card; the base
     * reward path of the picture lists runs.
     */
    public final void onRewardClosedSuper() {
        super.onRewardEarned();
    }

    // Guides

    public final void showVideoGuideIfNeeded() {
        // Shown only in the openpicvideoguide mode and only once: the pref is cleared before the
        // guide is added.
        if (!GuideConfig.isFreshGuideMode("openpicvideoguide") || !AppPrefs.shouldShowOpenPicMaskGuide(this)) {
            return;
        }
        AppPrefs.setShouldShowOpenPicMaskGuide(this, false);
        NoviceVideoFragment fragment = new NoviceVideoFragment();
        fragment.videoResId = R.raw.novice_guide_video;
        fragment.onSkip = new ColorFillHintRunnable(this);
        noviceVideoFragment = fragment;
        // commitAllowingStateLoss lets the guide be added even after state was saved; it is then
        // lost rather than throwing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_color_fill_container, fragment, "NoviceVideoFragment")
                .commitAllowingStateLoss();
        AnalyticsManager.getInstance().trackEvent("show_guide_open_pic_video", null);
    }

    // First step of the mask guide: the first palette colour
    public final void addStartGuideItems(LinkedList<NoviceGuideFragment.GuideStep> steps) {
        // No step while the first palette item has no view holder yet.
        RecyclerView.ViewHolder holder = paletteView.findViewHolderForLayoutPosition(0);
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        Point finger = new Point(rect.centerX(), rect.centerY());
        // The highlight is stretched down by one item height, while the finger points at the
        // item's centre.
        rect.bottom = rect.bottom + view.getHeight();
        // Step 0 runs ColorFillSelectFirstTask when it is done.
        steps.add(new NoviceGuideFragment.GuideStep(0, finger, new Point(-1, rect.top), rect,
                new ColorFillSelectFirstTask(this)));
    }

    // Second step: an area of the first colour, filled by the guide's own tap
    public final void addMiddleGuideItems(LinkedList<NoviceGuideFragment.GuideStep> steps) {
        if (fillData == null || fillData.getColorIndexItemList().isEmpty()) {
            return;
        }
        List<Area> areas = fillData.getColorIndexItemList().get(0).getAreaList();
        if (areas.isEmpty()) {
            return;
        }
        int areaIndex = 0;
        Area area = areas.get(areaIndex);
        SeedInfo seed = AppUtils.getSeedInfo(area.getId());
        if (seed == null) {
            return;
        }
        // Bounds are refreshed, then offset to screen coordinates so the finger lands on the area.
        zoomImageView.updateBounds();
        int[] location = new int[2];
        zoomImageView.getLocationOnScreen(location);
        RectF bounds = new RectF(zoomImageView.getBounds());
        bounds.offset(location[0], location[1]);
        float scale = zoomImageView.getCurrentScaleFactor();
        // Screen x is (seed centre / seedScale) * zoom + left. For example, seed (100,200,40) with
        // seedScale 1, zoom 1.5 and left 30 gives 120 * 1.5 + 30 = 210.
        int x = (int) ((seed.getX() + seed.getLen() / 2f) / seedScale * scale + bounds.left);
        int y = (int) ((seed.getY() + seed.getLen() / 2f) / seedScale * scale + bounds.top);
        // Step 1 fills area 0 of the first colour through AreaFillRunnable. ColorFillTouchChecker
        // gets the bounds, zoom and area to test the user's own tap.
        NoviceGuideFragment.GuideStep step = new NoviceGuideFragment.GuideStep(1, new Point(x, y),
                new Point(-1, 0), new Rect(), new AreaFillRunnable(this, areaIndex));
        step.touchListener = new ColorFillTouchChecker(this, bounds, scale, area);
        steps.add(step);
    }

    public final void addEndGuideItems(LinkedList<NoviceGuideFragment.GuideStep> steps) {
        // Step 2 has no finger, rect or action.
        steps.add(new NoviceGuideFragment.GuideStep(2, null, null, null, null));
    }

    // Debug dialog

    @Override
    public void onAutoFillChanged(Boolean autoFill) {
        if (Boolean.TRUE.equals(autoFill)) {
            // Debug auto fill has no count limit and uses the saved speed, but never less than 10
            // ms between fills.
            startAutoFill(Integer.MAX_VALUE, Math.max(10, AppPrefs.getAutoPaintSpeed(this)));
        } else {
            // Stops a running loop at its next step.
            retainAutoFill = false;
        }
    }

    // Shows the picture information in the debug line
    @Override
    public void onFillSpeedChanged(Boolean show) {
        // Only a true value changes the debug line.
        if (!Boolean.TRUE.equals(show)) {
            return;
        }
        testInfoText.setVisibility(View.VISIBLE);
        // filled is the total minus the areas still to paint; for example, 300 areas with 120 left
        // shows 180.
        testInfoText.setText("id: " + pictureInfo.getId()
                + "\ntype: " + pictureInfo.getType()
                + "\nareas: " + totalSeedCount
                + "\nfilled: " + (totalSeedCount - (fillData == null ? 0 : fillData.getCurrentAreaCount()))
                + "\ncolors left: " + (fillData == null ? 0 : fillData.getColorIndexItemList().size())
                + "\nsource: " + openFromSource);
    }

    // Leaving

    @Override
    public void onBackPressed() {
        // Order: collapse the menu, close the video guide, ask before leaving work painted in this
        // visit, otherwise leave.
        if (settingsMenu != null && settingsMenu.expanded) {
            settingsMenu.collapse();
            return;
        }
        if (noviceVideoFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(noviceVideoFragment).commitAllowingStateLoss();
            uiHandler.post(new ColorFillClearTask(this));
            return;
        }
        // The exit dialog needs areas painted in this visit, the remote switch (on by default) and
        // no exit dialog already showing.
        if (pictureLoaded && !pictureFinished && getSessionProgress() > 0
                && RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("com_ExitConfirmDialogEnabled"), true)
                && getSupportFragmentManager().findFragmentByTag("ExitConfirmDialogFragment") == null) {
            new ExitConfirmDialogFragment().showSafely(this, "ExitConfirmDialogFragment");
            return;
        }
        super.onBackPressed();
        // Slides out downward, matching the entry animation of launch.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    public final void onExitConfirmed() {
        // Records this visit's fills before the screen finishes; onPause then saves the progress.
        exitProgress = getSessionProgress();
        trackAction("exit");
        finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STYLE) {
            // The hint pattern may have changed
            zoomImageView.loadPatternShader();
            zoomImageView.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to refresh when onCreate found no picture.
        if (pictureInfo == null) {
            return;
        }
        // The screen stays on only while this screen is in front; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        uiHandler.post(new ColorFillRefreshRunnable(this));
        uiHandler.post(new ColorFillRefreshTask(this));
        if (musicBinder != null && !pictureFinished) {
            musicBinder.resumeIfPaused();
        }
        // A new timer on each resume, cancelled in onPause.
        progressTimer = new Timer("color_fill_progress", true);
        progressTimer.schedule(new ColorFillTimerTask(this), 10000L, 10000L);
    }

    @Override
    public void onPause() {
        // Everything is stopped and saved before super.onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (musicBinder != null) {
            musicBinder.pauseIfPlaying();
        }
        // A finished picture was already saved in onPictureFinished. Any other picture is saved on
        // every pause, including the pause before the screen closes.
        if (!pictureFinished) {
            saveProgress();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // mainHandler is null when onCreate stopped early.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        uiHandler.removeCallbacksAndMessages(null);
        // rewardBubble is null when the views were never bound.
        if (rewardBubble != null) {
            stopRewardAdAnim();
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        if (bottomAdPresenter != null) {
            bottomAdPresenter.destroy();
            bottomAdPresenter = null;
        }
        // Unbinds only a connection that was made.
        if (musicBound) {
            unbindService(musicConnection);
            musicBound = false;
        }
        super.onDestroy();
    }

    /**
     * Saves the filled points to pic_draw_info and redraws the progress PNG, off the main thread.
     */
    public final void saveProgress() {
        // No save before the picture loads, after a restart, or without data.
        if (!pictureLoaded || skipSave || fillData == null) {
            return;
        }
        int percent = getProgressPercent(false);
        // Keeps the highest percent the user has reached on any picture.
        if (percent > UserProfile.getUserMaxPlayPicProgress(this)) {
            UserProfile.PREFS_KEY.getEditor(this).putInt(UserProfile.UserMaxPlayPicProgress, percent).apply();
        }
        // The task gets copies of the point and area lists, so fills on the main thread while it
        // runs do not change what it writes.
        SaveProgressTask task = new SaveProgressTask(this, pictureInfo, totalSeedCount,
                new ArrayList<>(PictureUnlockCache.pointList), new ArrayList<>(filledAreas),
                lastSelectedIndex, pictureFinished);
        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * Handler of the timed messages of the screen: hiding the tip ball, showing and hiding the
     * tip bubble and hiding the reward bubble.
     */
    public static class MessageHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep a closed screen alive.
         */
        public final WeakReference<ColorFillActivity> activityRef;

        public MessageHandler(ColorFillActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ColorFillActivity activity = activityRef.get();
            // Messages for a screen that is gone or closing are dropped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_TIP_BALL:
                    activity.stopRewardAdAnim();
                    activity.adRandomLayout.setVisibility(View.INVISIBLE);
                    break;
                case MSG_SHOW_TIP_BUBBLE:
                    // After the first show, the bubble comes back only while bubbleEnabled is set.
                    if (activity.bubbleEnabled || activity.bubbleFirstShow) {
                        activity.showTipBubble();
                    }
                    break;
                case MSG_HIDE_TIP_BUBBLE:
                    activity.hideTipBubble();
                    break;
                case MSG_HIDE_REWARD_BUBBLE:
                    activity.rewardBubble.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the progress of one picture: the row in pic_draw_info and the progress PNG drawn
     * from the SVG with the filled areas in colour and the rest white.
     */
    public static class SaveProgressTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the application context, so the task does not hold on to the activity.
         */
        public final Context context;
        public final String pictureId;
        public final String resourceName;
        public final int svgType;
        public final boolean sourceLock;
        public final int totalSeedCount;
        public final List<Point> points;
        public final List<Area> coloredAreas;
        public final int lastColor;
        public final boolean finished;

        public SaveProgressTask(Context context, ColorFillInfo info, int totalSeedCount, List<Point> points,
                                List<Area> coloredAreas, int lastColor, boolean finished) {
            this.context = context.getApplicationContext();
            this.pictureId = info.getId();
            this.resourceName = info.getId();
            this.svgType = info.getType();
            this.sourceLock = info.isNeedUnlock();
            this.totalSeedCount = totalSeedCount;
            this.points = points;
            this.coloredAreas = coloredAreas;
            this.lastColor = lastColor;
            this.finished = finished;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            PicDrawInfoDao dao = new PicDrawInfoDao(context);
            PicDrawInfo info = new PicDrawInfo(pictureId, totalSeedCount, points, lastColor,
                    finished, System.currentTimeMillis(), svgType, sourceLock);
            // A negative result from the insert ends the task before the PNG is drawn.
            if (dao.insertOrUpdate(info) < 0) {
                logger.error("save progress failed, pic id: " + pictureId, null);
                return false;
            }
            if (finished) {
                // The finish count is recounted from the table, not incremented.
                UserProfile.setFinishPicCount(context, dao.countFinished());
            }
            // No cached SVG, or one that cannot be read, ends the task with false.
            String svgText = readSvgText(CacheFiles.getSvgFile(context, pictureId));
            if (svgText == null) {
                return false;
            }
            // The PNG target is a file named after the picture id in the popup cache directory.
            File target = new File(CacheFiles.getSpecifiedDir(context, "popup"), pictureId);
            SvgStringSource source = new SvgStringSource(svgText);
            // The source gets a paint callback holding this task and a save callback for target,
            // both before load.
            source.paintCallback = new AreaFillPaintCallback(this);
            source.load(new AreaImageSaveCallback(this, target));
            return true;
        }

        // The cached SVG is stored with every byte XOR 0x79
        public static String readSvgText(File file) {
            // A missing file gives null.
            if (!file.exists()) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file);
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                // Reads 1 KB at a time. Each chunk is transformed in place and appended, and the
                // loop touches only the bytes actually read.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    for (int i = 0; i < read; i++) {
                        buffer[i] ^= 0x79;
                    }
                    out.write(buffer, 0, read);
                }
                // Decoded with the platform's default charset.
                return new String(out.toByteArray());
            } catch (IOException e) {
                logger.error("read svg failed", e);
                return null;
            }
        }
    }

    /**
     * Asks to unlock a locked picture once its free share is painted: a video or Pro.
     */
    public static class RewardUnlockDialogFragment extends BaseDialogFragment<FragmentActivity> {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_color_fill_unlock, container, false);
            view.findViewById(R.id.tv_color_fill_unlock_watch).setOnClickListener(new UnlockTryClickListener(this));
            view.findViewById(R.id.tv_color_fill_unlock_pro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Pro opens the upgrade screen with the slide-up transition. The dialog
                        // closes even when there is no activity.
                        ProLicenseUpgradeActivity.launch(activity);
                        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
                    }
                    dismiss();
                }
            });
            view.findViewById(R.id.iv_color_fill_unlock_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Asks before leaving a picture that was painted in this visit. Non-Pro users see a native ad
     * card in it.
     */
    public static class ExitConfirmDialogFragment extends BaseDialogFragment<FragmentActivity> {
        /**
         * Destroyed together with the dialog's view.
         */
        public AdManager.NativeAd adPresenter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_color_fill_exit_confirm, container, false);
            view.findViewById(R.id.tv_exit_confirm_exit).setOnClickListener(new ExitConfirmClickListener(this));
            view.findViewById(R.id.tv_exit_confirm_cancel).setOnClickListener(new ExitConfirmCancelListener(this));
            LinearLayout adContainer = view.findViewById(R.id.ll_exit_confirm_ad);
            Context context = getContext();
            // No ad for Pro users, or when the fragment has no context.
            if (context != null && !BillingHelper.getInstance(context).isPro()) {
                adPresenter = AdManager.getInstance().loadNativeAd(new ExitDialogAdLoadedListener(this, adContainer));
            }
            AnalyticsManager.getInstance().trackEvent("color_fill_show_exit_confirm", null);
            return view;
        }

        @Override
        public void onDestroyView() {
            if (adPresenter != null) {
                adPresenter.destroy();
                adPresenter = null;
            }
            super.onDestroyView();
        }
    }

    /**
     * The progress gift: one paint bucket, or two after a video.
     */
    public static class GiftDialogFragment extends BaseDialogFragment<FragmentActivity> {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_color_fill_gift, container, false);
            // The host is cast to ColorFillActivity, and the three listeners get it.
            ColorFillActivity activity = (ColorFillActivity) getActivity();
            TextView content = view.findViewById(R.id.tv_color_fill_gift_content);
            content.setText(getString(R.string.color_fill_gift_content, (int) FeatureFlags.getColoringGiftProgressPercent()));
            view.findViewById(R.id.tv_color_fill_gift_single).setOnClickListener(new ProgressRewardClickListener(this, activity));
            view.findViewById(R.id.tv_color_fill_gift_double).setOnClickListener(new DoubleRewardClickListener(this, activity));
            view.findViewById(R.id.iv_color_fill_gift_close).setOnClickListener(new CloseRewardClickListener(this, activity));
            // Not cancelable, so one of the three buttons must be used.
            setCancelable(false);
            return view;
        }

        @Override
        public void onDestroyView() {
            // The double reward starts its video once the dialog is gone
            ColorFillActivity activity = (ColorFillActivity) getActivity();
            if (activity != null && activity.doubleBucketPending && !activity.isFinishing()) {
                activity.showRewardVideo("progress_gift");
            }
            super.onDestroyView();
        }
    }

    /**
     * More options of a picture: marking it as not interesting, and the store.
     */
    public static class ColorFillDialog extends BaseDialogFragment<FragmentActivity> {
        public String pictureId;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_color_fill_more, container, false);
            Bundle args = getArguments();
            // Arguments may be missing; the title then shows an empty id.
            pictureId = args == null ? null : args.getString("picture_id");
            TextView title = view.findViewById(R.id.tv_color_fill_more_title);
            title.setText(getString(R.string.color_fill_more_info, pictureId == null ? "" : pictureId));
            AppCompatTextView dislike = view.findViewById(R.id.tv_color_fill_dislike);
            dislike.setOnClickListener(new DislikeClickListener(this, dislike));
            ColorFillActivity activity = (ColorFillActivity) getActivity();
            if (activity != null) {
                view.findViewById(R.id.tv_color_fill_more_store).setOnClickListener(new ColorFillStoreClickListener(activity));
            }
            return view;
        }
    }

    /**
     * A small bubble window beside a view; a tap on its close mark or after three seconds hides
     * it.
     */
    public static class ColorFillPopup extends PopupWindow {
        public ColorFillPopup(Context context, String text) {
            super(LayoutInflater.from(context).inflate(R.layout.layout_color_fill_popup, null),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            View view = getContentView();
            TextView textView = view.findViewById(R.id.tv_color_fill_popup_text);
            textView.setText(text);
            view.findViewById(R.id.iv_color_fill_popup_close).setOnClickListener(new DialogDismissClickListener(this));
            setOutsideTouchable(true);
        }

        public void showNextTo(View anchor) {
            View view = getContentView();
            // Measured without limits, so its width is known before it is shown.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Placed left of the anchor and level with its top: x is moved by minus the popup's
            // width, y by minus the anchor's height from its bottom edge.
            showAsDropDown(anchor, -view.getMeasuredWidth(), -anchor.getHeight(), Gravity.START);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Already dismissed by the close mark: nothing to do.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, 3000L);
        }
    }
}
