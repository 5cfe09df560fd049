/*
 * Receives the outcome of the interstitial ad shown before an explore group opens from
 * ExploreFragment. On a true result it logs the click with the group id and launches
 * ExploreDetailsActivity for that group. When the ad appears it records the showing under the
 * I_Explore_Open_item placement.
 */
package app.gallery.list;

import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.ads.reward.AdsInterstitialHelper;
import app.analytics2.AnalyticsManager;
import app.common.Logger2;

public class ExploreAdCallback implements AdsInterstitialHelper.InterstitialCallback {
    public final ExploreFragment owner;

    
    public ExploreAdCallback(ExploreFragment ExploreFragment, String scale) {
        this.owner = ExploreFragment;
    }

    @Override
    public void onResult(boolean result) {
        // A false result ends here, so neither the event nor the launch happens.
        if (result) {
            ExploreFragment owner1 = owner;
            Logger2 logger = ExploreFragment.logger;
            AnalyticsManager.getInstance().trackEvent("click_explore_more", AnalyticsManager.EventParams.commonParams(String.valueOf(owner1.exploreGroup.getGroupId())));

            MainActivity mainActivity = (MainActivity) owner1.getActivity();
            if (mainActivity != null) {
                ExploreDetailsActivity.launch(mainActivity, owner1.exploreGroup);
            }
        }
    }

    @Override             
    public void onAdShowed() {
        owner.interstitialAd.recordAdShown("I_Explore_Open_item");
    }
    
}
