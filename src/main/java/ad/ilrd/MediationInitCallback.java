package ad.ilrd;

import android.os.SystemClock;

/**
 * Hears the mediation's initialization and tells the manager, with the time it took from
 * startElapsedRealtime.
 */
public class MediationInitCallback {
    public final AdManager adManager;
    public final long startElapsedRealtime;

    public MediationInitCallback(AdManager adManager, long startElapsedRealtime) {
        this.adManager = adManager;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    public void onInitComplete() {
        adManager.onMediationInitialized(startElapsedRealtime, SystemClock.elapsedRealtime());
    }
}
