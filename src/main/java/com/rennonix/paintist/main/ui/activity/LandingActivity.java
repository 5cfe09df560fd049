/*
 * Entry screen that starts background work and then routes to MainActivity. onCreate stores the
 * launch intent and sends an install-tracking task once. It also requests the user profile, starts
 * base URL and config fetch threads and a remote config fetch, and posts a delayed featured
 * loader. It then seeds the picture-order plan and starts a RawResourceViewModel load observed by
 * CacheInitObserver. onResume plays a Lottie open animation, and q0 decides whether a splash
 * runnable follows it. Routing goes through navigateToMain (called from o0 and p0) or
 * openMainActivity, which both read pendingIntent. onCreate and onNewIntent keep pendingIntent
 * current, and onDestroy clears handler callbacks and unregisters from EventBus.
 */
package com.rennonix.paintist.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ad.ilrd.AdManager;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.common.config.RemoteConfig;
import app.billing.BillingHelper;
import app.ads.reward.SceneAdTracker;
import app.asset.loader.DayRangeUtil;
import app.asset.loader.FeaturedTagsTask;
import app.asset.loader.RawResourceViewModel;
import app.asset.loader.ResultCodes;
import app.network.api.ApiClient;
import app.network.api.UserProfileRequester;
import app.network.api.FetchBaseUrlTask;
import app.network.api.FetchConfigTask;
import app.network.api.InstallTracker;
import app.network.api.TrackingManager;
import lib.paint.app.feature.event.ActivityDestroyEvent;
import app.ui.listener.CacheInitObserver;
import app.ui.listener.LandingFeaturedLoader;
import app.ui.listener.LandingSplashRunnable;
import app.common.TaskExecutor;
import app.prefs.AppPrefs;

import com.velvotra.director.BaseAppOpenLandingActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class LandingActivity extends BaseAppOpenLandingActivity {
    public static final Logger2 LOG = Logger2.create(LandingActivity.class);
    /**
     * Bound to the main looper, so the featured loader and the splash runnable run on the UI
     * thread. onDestroy removes all its pending callbacks.
     */
    public final MainLooperHandler mainHandler=new MainLooperHandler();
    /**
     * Latest launch intent: set in onCreate, replaced in onNewIntent, and read by navigateToMain,
     * openMainActivity and isValidLaunchIntent.
     */
    public Intent pendingIntent;
    @Nullable
    public RawResourceViewModel viewModel=null;
    @Override
    public String n0() {
        return "O_AppStart";
    }

    @Override
    public void o0() {
        LOG.debug("onAppOpenAdsClosed startMainActivityAndFinishSelf");
        navigateToMain();
    }

    @Override
    public void p0() {
        LOG.debug("onFailedToShowAppOpenAds");
        navigateToMain();
    }

    @Override
    public boolean q0() {
        return AppPrefs.getLaunchCount(this)>0 && !BillingHelper.getInstance(this).isPremium();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("===> onCreate");
        AdManager.getInstance().attach(this);
        Logger2 adLog = SceneAdTracker.LOG;
        SceneAdTracker.startTimeMillis = SystemClock.elapsedRealtime();
        setContentView(R.layout.activity_landing);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pendingIntent = this.getIntent();
        this.isValidLaunchIntent(pendingIntent);

        SharedPreferences preferences=getSharedPreferences("main",Context.MODE_PRIVATE);
        // Install tracking is sent only while the "is_track_user_install" flag is unset. The flag
        // is stored even when the api is null, so the task is not retried on later launches.
        if(preferences==null || !preferences.getBoolean("is_track_user_install",false)){
            ApiClient installApi=TrackingManager.getInstance(this).api;
            if(installApi != null) {
                installApi.runTask(new InstallTracker(installApi));
            }
            AppPrefs.setTrackUserInstall(this,true);
        }
        DayRangeUtil.updateDayRangeInfo(this);
        ApiClient api=TrackingManager.getInstance(this).api;
        if(api != null) {
            // Without an app context only an error is logged and no profile request is made.
            if(api.appContext == null) {
                ApiClient.LOG.error("requestCheckCursorAction ===> onResponse: mAppContext == null", null);
            } else {
                // Cancel a call that is still pending before requesting again
                if(api.pendingCall != null) {
                    if(!api.pendingCall.isCanceled()) {
                        api.pendingCall.cancel();
                    }
                    api.pendingCall = null;
                }
                api.runTask(new UserProfileRequester(api));
            }
        }
        EventBus.getDefault().register(this);
        ApiClient baseUrlApi=TrackingManager.getInstance(this).api;
        // Unlike the guarded uses above, these two fetches require a non-null api and throw
        // NullPointerException otherwise. Each fetch runs on its own new thread.
        Objects.requireNonNull(baseUrlApi);
        new Thread(new FetchBaseUrlTask(baseUrlApi)).start();
        ApiClient configApi=TrackingManager.getInstance(this).api;
        Objects.requireNonNull(configApi);
        new Thread(new FetchConfigTask(configApi)).start();
        RemoteConfig.getInstance().fetch();
        if(mainHandler!=null) {
            // Runs the featured loader on the main thread 300 ms after onCreate.
            mainHandler.postDelayed(new LandingFeaturedLoader(this), 300);
        }
        // The plan id is seeded only when none is stored yet. It takes the remote
        // "app_PicOrderPlanId" value with "original" passed as the fallback, and it is stored and
        // reported only if non-empty.
        if(TextUtils.isEmpty(AppPrefs.getPicOrderPlanId(this))){
            RemoteConfig rmc=RemoteConfig.getInstance();
            String vl=rmc.getStringOrDefault(rmc.getConfigValue("app_PicOrderPlanId"),"original");
            if(!TextUtils.isEmpty(vl)){
                AppPrefs.setPicOrderPlanId(this, vl);
                AnalyticsManager.getInstance().trackEvent("init_pic_order_plan", AnalyticsManager.EventParams.commonParams(vl));
            }
        }
        // The view model is scoped to this activity, and its observer follows the activity
        // lifecycle. FeaturedTagsTask then runs on TaskExecutor against the same view model.
        viewModel = new ViewModelProvider(this).get(RawResourceViewModel.class);
        viewModel.loadedState.observe(this,new CacheInitObserver(this));
        Objects.requireNonNull(viewModel);
        TaskExecutor.execute(new FeaturedTagsTask(viewModel,this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When q0 is true the animation plays with skipSplash set, so no splash runnable is
        // posted. Otherwise the splash runnable is posted 500 ms after the animation ends. This
        // runs on every resume.
        if(q0()) {
            playOpenAnimation(true);
        }else{
            playOpenAnimation(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate. Removing all handler callbacks stops queued loader or
        // splash runnables from running after destroy.
        EventBus.getDefault().unregister(this);
        if(mainHandler!=null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later routing uses this newest intent instead of the one from onCreate.
        pendingIntent = intent;
        isValidLaunchIntent(pendingIntent);
    }

    /**
     * For a valid launch intent, builds a CLEAR_TOP MainActivity intent that copies action, data
     * and "source". From the "intent_action_extras" bundle it forwards color_fill_info,
     * recall_info and picture_module only when present and non-empty. For any other intent it
     * calls openMainActivity(true), which copies all extras. Both paths finish this activity.
     */
    public final void navigateToMain() {
        LOG.debug("==> afterShowAppOpenAd");
        boolean valid = isValidLaunchIntent(pendingIntent);
        if (valid) {
            Intent intent = pendingIntent;
            // From push
            String pushId = intent.getStringExtra("push_id");
            if (!TextUtils.isEmpty(pushId)) {
                HashMap<String, Object> eventParam = new HashMap<>();
                eventParam.put("push_id", pushId);
                AnalyticsManager.getInstance().trackEvent("push_custom_open", eventParam);
            }
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setAction(intent.getAction());
            mainIntent.setData(intent.getData());
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String source = intent.getStringExtra("source");
            if (!TextUtils.isEmpty(source)) {
                mainIntent.putExtra("source", source);
            }
            Bundle bundle = intent.getBundleExtra("intent_action_extras");
            ColorFillInfo argInfo = null;
            String recallInfo = null;
            String picTemplate = null;
            // Without the bundle all three stay null and none of them is forwarded.
            if (bundle != null) {
                argInfo = bundle.getParcelable("color_fill_info");
                recallInfo = bundle.getString("recall_info");
                picTemplate = bundle.getString("picture_module");
            }
            if (argInfo != null) {
                mainIntent.putExtra("color_fill_info", argInfo);
            }
            if (!TextUtils.isEmpty(recallInfo)) {
                mainIntent.putExtra("recall_info", recallInfo);
            }
            if (!TextUtils.isEmpty(picTemplate)) {
                mainIntent.putExtra("picture_module", picTemplate);
            }
            startActivity(mainIntent);
            finish();
        } else {
            openMainActivity(true);
            finish();
        }
    }


    /**
     * Returns false when pendingIntent carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY; this check
     * reads pendingIntent's flags whatever intent is passed. Otherwise it returns true when the
     * action starts with "action_jump", e.g. "action_jump_facebook_bonus". Failing that, it
     * returns true only when the data host equals "open.app.ace", ignoring case. A null intent
     * gives false.
     */
    public final boolean isValidLaunchIntent(Intent intent) {
        if ((pendingIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }

        boolean valid = false;
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().startsWith("action_jump")) {
                valid = true;
            }
        }

        if (!valid) {
            int resultCode = ResultCodes.DEFAULT_RESULT;
            String LANDING_SCHEME_HOST = "open.app.ace";
            valid = intent != null &&
                    intent.getData() != null &&
                    LANDING_SCHEME_HOST.equalsIgnoreCase(intent.getData().getHost());
            if (!valid) {
                return valid;
            }
        }
        return valid;
    }

    public final void playOpenAnimation(final boolean skipSplash) {
        final LottieAnimationView animationView = findViewById(R.id.lav_open_animation);
        animationView.playAnimation();
        Animator.AnimatorListener listener = new LandingAnimatorListener(LandingActivity.this) {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationStart(animator);
                AnalyticsManager.getInstance().trackEvent("show_aod_cold_start", null);
                if(!skipSplash) {
                    // Posted only when skipSplash is false; the runnable receives this listener
                    // and the animation view.
                    LandingSplashRunnable task = new LandingSplashRunnable(this,animationView);
                    if (mainHandler != null) {
                        mainHandler.postDelayed(task, 500);
                    }
                }
            }
        };
        // Registers the listener on the animator behind the Lottie view
        animationView.removeAllAnimatorListeners();
        // Because every onResume calls this method, the removal just above leaves one listener on
        // the view instead of one per resume.
        animationView.addAnimatorListener(listener);
    }

    /**
     * Does nothing once finishing. It copies every extra from pendingIntent, and for any data URI
     * it logs "jump_from_fb" with the picid parameter. With query "linktype=bonus&picid=123" the
     * intent gets action "action_jump_facebook_bonus" and extra_pic_id "123". A fade transition
     * follows the start.
     */
    public final void openMainActivity(boolean closeSelf) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        Intent launchIntent = pendingIntent;
        if (launchIntent != null) {
            intent.putExtras(launchIntent);
            Uri uri = launchIntent.getData();
            if (uri != null) {
                String linkType = uri.getQueryParameter("linktype");
                String picId = uri.getQueryParameter("picid");
                AnalyticsManager.getInstance().trackEvent("jump_from_fb", AnalyticsManager.EventParams.commonParams(picId));
                if (linkType != null && "bonus".equals(linkType)) {
                    intent.setAction("action_jump_facebook_bonus");
                    intent.putExtra("extra_pic_id", picId);
                }
            }
        }
        startActivity(intent);
        if (closeSelf) {
            finish();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLandingActivityDestroyEvent(@NonNull ActivityDestroyEvent event) {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * The open animation's listener; the splash runnable reaches the screen through it.
     */
    public static class LandingAnimatorListener extends AnimatorListenerAdapter {
        /**
         * The screen whose handler and state the splash runnable uses.
         */
        public final LandingActivity activity;

        public LandingAnimatorListener(LandingActivity activity) {
            this.activity = activity;
        }
    }

    public static class MainLooperHandler extends Handler {
        /**
         * Uses the main looper whatever thread constructs it.
         */
        public MainLooperHandler() {
            super(Looper.getMainLooper());
        }
    }
}
