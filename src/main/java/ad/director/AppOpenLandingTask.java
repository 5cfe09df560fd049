/*
 * Runnable that calls onLandingTimeout on the landing activity when run, so that step can be
 * posted to fire later.
 */
package ad.director;

import com.velvotra.director.BaseAppOpenLandingActivity;

public final class AppOpenLandingTask implements Runnable {
    public final BaseAppOpenLandingActivity activity;

    public AppOpenLandingTask(BaseAppOpenLandingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onLandingTimeout();
    }
}
