/*
 * Singleton rewarded-ad listener whose only action is to log the reward callback through the debug
 * activity's logger.
 */
package ad.director;

import ad.ilrd.AdManager;

import com.velvotra.director.AdsDebugActivity;

public final class AdEventLogger implements AdManager.RewardedAdListener {
    public static final AdEventLogger INSTANCE = new AdEventLogger();

    @Override
    public final void onUserEarnedReward() {
        AdsDebugActivity.logger.info("onUserEarnedReward");
    }
}
