/*
 * Logs interstitial show and failure callbacks for the ads debug screen, and leaves the close
 * callback to the interface's default. The activity argument is not stored.
 */
package ad.director;

import com.velvotra.director.AdsDebugActivity;

import ad.ilrd.AdManager;

public class DebugInterstitialAdListener implements AdManager.InterstitialListener {

    public DebugInterstitialAdListener(AdsDebugActivity activity) {
    }

    @Override
    public void onAdShowed() {
        AdsDebugActivity.logger.debug("onAdShowed interstitial ad");
    }

    @Override
    public void onAdFailedToShow() {
        AdsDebugActivity.logger.debug("onAdFailedToShow interstitial ad");
    }

    @Override
    public void onAdClosed() {
        AdManager.InterstitialListener.super.onAdClosed();
    }
}
