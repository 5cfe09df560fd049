/*
 * Builds one parameter map per impression from the IlrdInfo fields and tracks it as a single event
 * through AnalyticsManager, with no revenue check.
 */
package app.ads.revenue;

import android.content.Context;

import ad.ilrd.IlrdInfo;
import app.analytics2.AnalyticsManager;
import app.common.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports every impression, paid or not, to the app's own analytics as "th_ad_impression" with
 * all its revenue data.
 */
public class RevenueReporter implements AdRevenueDispatcher.AdEventHandler {
    public static final Logger2 LOG = Logger2.forClass(RevenueReporter.class);

    @Override
    public void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        LOG.debug("==> report, scene: " + ilrdInfo.scene + ", revenue: " + ilrdInfo.revenue);
        Map<String, Object> params = new HashMap<>();
        params.put("mediation", ilrdInfo.mediation);
        params.put("network", ilrdInfo.networkName);
        // A null ad type is put as a null value rather than left out, so the ad_format key is
        // always in the map.
        params.put("ad_format", ilrdInfo.adType == null ? null : ilrdInfo.adType.getFormat());
        params.put("scene", ilrdInfo.scene);
        params.put("ad_unit_id", ilrdInfo.adUnitId);
        params.put("value", ilrdInfo.revenue);
        params.put("currency", ilrdInfo.currency);
        // Precision, country, unit id and currency pass through exactly as IlrdInfo holds them.
        params.put("precision", ilrdInfo.revenuePrecision);
        params.put("country", ilrdInfo.countryCode);
        AnalyticsManager.getInstance().trackEvent("th_ad_impression", params);
    }
}
