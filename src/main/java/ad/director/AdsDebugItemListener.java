/*
 * Routes taps on the ads debug list by item id to AdManager actions. These open the debug tool,
 * load a test banner or native ad into the screen's containers, show test interstitial and
 * rewarded ads, or clear both containers. Loaded banner and native ads are kept on the activity,
 * so a repeat tap destroys the previous one first. Ids other than 5 and 7 through 11 do nothing.
 */
package ad.director;

import android.view.View;
import android.view.ViewGroup;

import ad.ilrd.AdManager;
import ad.ilrd.AdType;
import ad.ilrd.AdsDebugTool;

import com.velvotra.director.AdsDebugActivity;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.welvelix.common.ui.thinklist.ThinkListItemView;

public final class AdsDebugItemListener implements ThinkListItemView.a {
    public final AdsDebugActivity activity;

    public AdsDebugItemListener(AdsDebugActivity activity){
        this.activity = activity;
    }

    @Override
    public final void a(View view, int position, int itemId) {
        switch (itemId) {
            case 5:
                AdsDebugTool debugTool = AdManager.getInstance().debugTool;
                if (debugTool != null) {
                    debugTool.open(this.activity);
                }
                break;
            case 7:
                // Destroying and clearing the old banner before loading keeps at most one live
                // banner; BannerLoadListener stores the new one when it loads.
                if (this.activity.bannerAd != null) {
                    this.activity.bannerAd.destroy();
                    this.activity.bannerAd = null;
                }
                ViewGroup v = this.activity.findViewById(R.id.banner_ad_container);
                v.setVisibility(View.VISIBLE);
                AdManager adManager = AdManager.getInstance();
                BannerLoadListener bannerListener = new BannerLoadListener(this.activity);
                // If mediation or the banner object is missing, the load is skipped without
                // notice, and the container stays visible but empty.
                if (adManager.mediation != null && adManager.bannerAd != null) {
                    adManager.bannerAd.loadAd(this.activity, v, "B_Test", bannerListener);
                }
                break;
            case 8:
                if (this.activity.nativeAd != null) {
                    this.activity.nativeAd.destroy();
                    this.activity.nativeAd = null;
                }
                // Nothing loads unless AdManager reports a native ad ready for the "N_test" scene;
                // by this point the old ad has already been destroyed.
                if (!AdManager.getInstance().isReady(AdType.Native, "N_test")) {
                    return;
                }
                v = this.activity.findViewById(R.id.native_ad_container);
                View placeHolderView = View.inflate(this.activity, R.layout.view_ads_native_1_placeholder, null);
                // A placeholder layout fills the container while the ad loads; -1 and -2 are
                // MATCH_PARENT width and WRAP_CONTENT height.
                if (placeHolderView != null) {
                    v.removeAllViews();
                    v.addView(placeHolderView, new ViewGroup.LayoutParams(-1, -2));
                }
                // NativeAdDebugListener shows the ad through this field, so it must be set by the
                // time the load callback fires.
                this.activity.nativeAd = AdManager.getInstance().loadNativeAd(new NativeAdDebugListener(this.activity, v, "N_test"));
                break;
            case 9:
                adManager = AdManager.getInstance();
                DebugInterstitialAdListener interstitialListener = new DebugInterstitialAdListener(this.activity);
                // Without mediation or an interstitial object, the listener's failure callback is
                // called directly, so it sees the same result as a failed show.
                if (adManager.mediation != null && adManager.interstitialAd != null) {
                    adManager.interstitialAd.show(this.activity, "I_Test", interstitialListener);
                    break;
                }
                interstitialListener.onAdFailedToShow();
                break;
            case 10:
                AdManager.getInstance().showRewardedAd(this.activity, "R_Test", AdEventLogger.INSTANCE);
                break;
            case 11:
                // Clears and hides both containers but does not destroy bannerAd or nativeAd,
                // which stay referenced on the activity.
                v = this.activity.findViewById(R.id.banner_ad_container);
                v.removeAllViews();
                v.setVisibility(View.GONE);
                v = this.activity.findViewById(R.id.native_ad_container);
                v.removeAllViews();
                v.setVisibility(View.GONE);
                break;
            default:
                return;
        }
    }
}
