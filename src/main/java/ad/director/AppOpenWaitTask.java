/*
 * Polls until the app-open ad reports loaded, then posts AppOpenLoadTask to the activity's handler
 * to show it. If the wait reaches the configured limit first, it posts onWaitDone instead. The
 * loop sleeps between checks, so it blocks whichever thread runs it.
 */
package ad.director;

import android.os.SystemClock;

import ad.ilrd.AdManager;

import com.velvotra.director.BaseAppOpenLandingActivity;

import app.common.config.RemoteConfig;

public final class AppOpenWaitTask implements Runnable {
    public final BaseAppOpenLandingActivity activity;
    public final long startTime;

    public AppOpenWaitTask(BaseAppOpenLandingActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        BaseAppOpenLandingActivity activity = this.activity;
        AdManager adManager = AdManager.getInstance();

        while (!(adManager.appOpenAd != null && adManager.appOpenAd.isLoaded())) {
            long waitDuration = (SystemClock.elapsedRealtime() - this.startTime);
            RemoteConfig rc = RemoteConfig.getInstance();
            // The limit is read again from remote config on every pass and defaults to 4000 ms.
            // For example, with startTime 10000 and now 14100, the wait is 4100 ms, so the loop
            // ends with onWaitDone.
            long specifiedWaitDuration = rc.getLong(rc.getPath("ads", "LoadAppOpenAdDuration"), 4000L);
            if (waitDuration >= specifiedWaitDuration) {
                activity.handler.post(() -> activity.onWaitDone());
                return;
            } else {
                try {
                    // Checks about every 200 ms; an interrupt is only logged, and polling goes on.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    BaseAppOpenLandingActivity.logger.error(null, e);
                }
            }
        }

        activity.handler.post(new AppOpenLoadTask(activity));
    }
}
