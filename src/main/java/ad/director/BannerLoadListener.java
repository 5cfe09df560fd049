/*
 * Stores each loaded banner on the debug activity, so the next banner tap in AdsDebugItemListener
 * can destroy it before loading another.
 */
package ad.director;

import ad.ilrd.AdManager;

import com.velvotra.director.AdsDebugActivity;

public final class BannerLoadListener implements AdManager.BannerAdListener {
    public final AdsDebugActivity activity;

    public BannerLoadListener(AdsDebugActivity activity) {
       this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdManager.BannerAd bannerAd) {
        this.activity.bannerAd = bannerAd;
    }
}
