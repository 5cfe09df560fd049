/*
 * Interstitial callback for the coloring screen that ignores load results and records each shown
 * ad on the activity's interstitial helper under the name I_ColorFillDone.
 */
package app.ui.listener;

import app.ads.reward.AdsInterstitialHelper;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillAdListener implements AdsInterstitialHelper.InterstitialCallback {

    public final ColorFillActivity activity;

    public ColorFillAdListener(ColorFillActivity activity, String openFromSource) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isLoaded) {
    }

    @Override
    public void onAdShowed() {
        activity.interstitialAd.recordAdShown("I_ColorFillDone");
    }
}
