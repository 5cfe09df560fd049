/*
 * Shows the app-open ad for the landing activity's scene. If mediation or the app-open ad object
 * is missing, it reports a show failure through AppOpenAdListener instead.
 */
package ad.director;

import ad.ilrd.AdManager;

import com.velvotra.director.BaseAppOpenLandingActivity;

public final class AppOpenLoadTask implements Runnable {
    public final BaseAppOpenLandingActivity activity;

    public AppOpenLoadTask(BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        BaseAppOpenLandingActivity activity = this.activity;
        AdManager adManager = AdManager.getInstance();

        String scene = activity.getScene();
        AppOpenAdListener listener = new AppOpenAdListener(activity);
        if (adManager.mediation == null || adManager.appOpenAd == null) {
            // Calling onAdFailedToShow directly sends the activity down its usual failure path
            // without attempting a show.
            listener.onAdFailedToShow();
            return;
        }

        adManager.appOpenAd.show(activity, scene, listener);
    }
}
