package com.velvotra.director;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ad.director.AppOpenLandingTask;
import ad.director.AppOpenWaitTask;
import app.common.Logger2;
import app.common.config.RemoteConfig;

import com.welvelix.common.activity.ThinkActivity;

/**
 * A landing screen that may show an app-open ad. On the first resume, when shouldShowAd() says
 * so, it waits on a background thread for the ad to load (AppOpenWaitTask) and then shows it
 * (AppOpenLoadTask). The flow ends exactly once: in handleAdClosed() after a shown ad, or in
 * handleAdShowFailed() when the ad did not load in time, could not be shown, or the landing
 * timeout passed first. Subclasses name the hooks in one of two ways: n0/o0/p0/q0 or
 * getAdScene/shouldShowAd; the closed and failed hooks finish the screen unless overridden.
 */
public abstract class BaseAppOpenLandingActivity extends ThinkActivity {
    public static final Logger2 logger = Logger2.getLogger(BaseAppOpenLandingActivity.class);

    // How much longer than the ad load limit the whole flow may take before it gives up
    public static final long LANDING_TIMEOUT_EXTRA_MS = 3000L;

    public Handler handler;
    // Set by the ad listener once the ad is on screen
    public boolean adShowed = false;
    public boolean adFlowStarted = false;
    public boolean adFlowDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adFlowStarted) {
            adFlowStarted = true;
            if (shouldShowAd()) {
                startAppOpenAdFlow();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void startAppOpenAdFlow() {
        logger.debug("Start app open ad flow, scene: " + getScene());
        long startTime = SystemClock.elapsedRealtime();
        RemoteConfig rc = RemoteConfig.getInstance();
        long loadLimit = rc.getLong(rc.getPath("ads", "LoadAppOpenAdDuration"), 4000L);
        handler.postDelayed(new AppOpenLandingTask(this), loadLimit + LANDING_TIMEOUT_EXTRA_MS);
        new Thread(new AppOpenWaitTask(this, startTime)).start();
    }

    /** The ad did not load within the limit. */
    public void onWaitDone() {
        logger.debug("App open ad not loaded in time");
        handleAdShowFailed();
    }

    /** The whole flow took too long; an ad already on screen is left to close. */
    public void onLandingTimeout() {
        if (!adShowed) {
            logger.debug("App open ad flow timeout");
            handleAdShowFailed();
        }
    }

    public void handleAdShowFailed() {
        if (adFlowDone) {
            return;
        }
        adFlowDone = true;
        handler.removeCallbacksAndMessages(null);
        p0();
    }

    public void handleAdClosed() {
        if (adFlowDone) {
            return;
        }
        adFlowDone = true;
        handler.removeCallbacksAndMessages(null);
        o0();
    }

    public String getScene() {
        return getAdScene();
    }

    public String getAdScene() {
        return n0();
    }

    public boolean shouldShowAd() {
        return q0();
    }

    /** The ad scene; by default named after the screen. */
    public String n0() {
        return "O_" + getClass().getSimpleName();
    }

    /** After the ad was closed. */
    public void o0() {
        finish();
    }

    /** When no ad could be shown. */
    public void p0() {
        finish();
    }

    /** Whether to try an ad at all. */
    public boolean q0() {
        return true;
    }
}
