/*
 * Skips impressions without positive revenue or before the Facebook SDK is ready. Otherwise it
 * logs a standard ad-impression event whose value sum is the revenue, with currency and ad format
 * as parameters.
 */
package app.ads.revenue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ad.ilrd.IlrdInfo;
import app.common.Logger2;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Forwards each paid impression to Facebook App Events as an ad impression whose value is the
 * revenue, while the Facebook SDK is initialized.
 */
public class RevenueForwarder implements AdRevenueDispatcher.AdEventHandler {
    public static final Logger2 LOG = Logger2.forClass(RevenueForwarder.class);

    @Override
    public void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        // Zero or negative revenue sends nothing.
        if (ilrdInfo.revenue <= 0) {
            return;
        }
        if (!FacebookSdk.isInitialized()) {
            LOG.warn("Facebook SDK not initialized, skip ad impression", null);
            return;
        }
        Bundle params = new Bundle();
        // An empty or null currency is sent as USD; a non-empty one passes through as given,
        // without a validity check.
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, TextUtils.isEmpty(ilrdInfo.currency) ? "USD" : ilrdInfo.currency);
        // A null ad type leaves the ad-type parameter null.
        params.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, ilrdInfo.adType == null ? null : ilrdInfo.adType.getFormat());
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, ilrdInfo.revenue, params);
    }
}
