/*
 * Logs native ad show and failure callbacks for the ads debug screen. The activity argument is not
 * stored.
 */
package ad.director;

import com.velvotra.director.AdsDebugActivity;

import ad.ilrd.AdManager;

public class DebugNativeAdListener implements AdManager.NativeListener {

    public DebugNativeAdListener(AdsDebugActivity activity) {
    }

    @Override
    public void onAdFailedToShow() {
        AdsDebugActivity.logger.debug("onAdFailedToShow native ad");
    }

    @Override
    public void onAdShowed() {
        AdsDebugActivity.logger.debug("onAdShowed native ad");
    }
}
