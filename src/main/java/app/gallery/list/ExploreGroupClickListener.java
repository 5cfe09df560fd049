/*
 * Handles a click on an explore group by remembering it on the fragment and then opening its
 * details screen, either directly or after trying an interstitial ad. Pro users and scenes the ad
 * helper reports as blocked go straight to the details screen. Otherwise the scene is tracked; if
 * an interstitial can be shown, an ExploreAdCallback receives the fragment and scene name. If it
 * cannot, a false show result is recorded and the click falls back to the same logging and launch
 * as the direct path.
 */
package app.gallery.list;

import android.view.View;

import app.ads.reward.AdsInterstitialHelper;
import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import com.rennonix.paintist.main.model.ExploreGroup;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public class ExploreGroupClickListener implements View.OnClickListener {

    public final ExploreFragment fragment;
    public final ExploreGroup group;

    public ExploreGroupClickListener(ExploreFragment fragment, ExploreGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // This is set before branching because the ad callback is given only the fragment and the
        // scene name, so this field is its only route to the clicked group.
        fragment.exploreGroup = group;
        final ExploreGroup exploreGroup = group;
        // The check is true for pro users or for a scene that is not "not blocked"; either case
        // skips ads entirely.
        if (BillingHelper.getInstance(fragment.getActivity()).isPro() || !AdsInterstitialHelper.isSceneNotBlocked("I_Explore_Open_item")) {
            AnalyticsManager.getInstance().trackEvent("explore_not_loaded_ads_on_open", null);
            AnalyticsManager.getInstance().trackEvent("click_explore_more", AnalyticsManager.EventParams.commonParams(String.valueOf(exploreGroup.getGroupId())));
            // The cast assumes the host is a MainActivity; a null activity after detaching skips
            // the launch.
            final MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                ExploreDetailsActivity.launch(activity, exploreGroup);
            }
            return;
        }
        fragment.interstitialAd.trackScene("I_Explore_Open_item");
        if (AdsInterstitialHelper.canShowInterstitial(fragment.getActivity(), "I_Explore_Open_item")) {
            AnalyticsManager.getInstance().trackEvent("explore_show_ads_on_open", null);
            // In this branch nothing here logs the click or launches details; the callback object
            // is the only follow-up.
            AdsInterstitialHelper.showInterstitial(fragment.activity, "I_Explore_Open_item", new ExploreAdCallback(fragment, "I_Explore_Open_item"));
        } else {
            // This records the failed show for the scene, then repeats the direct path's events
            // and launch.
            fragment.interstitialAd.trackShowResult("I_Explore_Open_item", false);
            AnalyticsManager.getInstance().trackEvent("explore_not_loaded_ads_on_open", null);
            AnalyticsManager.getInstance().trackEvent("click_explore_more", AnalyticsManager.EventParams.commonParams(String.valueOf(exploreGroup.getGroupId())));
            final MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                ExploreDetailsActivity.launch(activity, exploreGroup);
            }
        }
    }
}
