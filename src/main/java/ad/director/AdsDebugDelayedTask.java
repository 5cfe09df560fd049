/*
 * Runnable that calls refreshAds on the outer object of the given debug task, so a refresh can be
 * posted to run later.
 */
package ad.director;

import com.velvotra.director.AdsDebugActivity;

public final class AdsDebugDelayedTask implements Runnable {
    public final AdsDebugActivity.DebugTask host;

    public AdsDebugDelayedTask(AdsDebugActivity.DebugTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.outer.refreshAds();
    }
}
