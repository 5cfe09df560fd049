/*
 * Relays app-open ad callbacks to the landing activity passed in. A show sets the activity's
 * adShowed flag, a failure calls handleAdShowFailed unless the activity is finishing, and a close
 * always calls handleAdClosed.
 */
package ad.director;

import com.velvotra.director.BaseAppOpenLandingActivity;

import ad.ilrd.AdManager;

public class AppOpenAdListener implements AdManager.AppOpenListener {

    public final BaseAppOpenLandingActivity activity;


    public AppOpenAdListener(BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowed() {
        BaseAppOpenLandingActivity.logger.debug("App open ad showed");
        activity.adShowed = true;
    }

    @Override
    public void onAdFailedToShow() {
        BaseAppOpenLandingActivity.logger.error("Fail to show app open ad", null);

        // Skipping a finishing activity avoids acting on a screen that is already closing.
        if (!activity.isFinishing()) {
            activity.handleAdShowFailed();
        }
    }

    @Override
    public void onAdClosed() {
        BaseAppOpenLandingActivity.logger.debug("on app open ad closed");

        activity.handleAdClosed();
    }
}
