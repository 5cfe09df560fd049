/*
 * Deferred task that asks the store activity's reward video to load an ad; rewardVideo must be
 * non-null when it runs.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

public final class StoreRefreshRunnable implements Runnable {

    public final StoreActivity activity;

    public StoreRefreshRunnable(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.rewardVideo.loadAd();
    }
}
