package app.ads.revenue;

import android.content.Context;
import android.util.Pair;

import ad.ilrd.IlrdInfo;
import app.analytics.handler.TrackHandler;
import app.analytics2.AnalyticsManager;
import app.common.Logger2;

import java.util.Collections;
import java.util.Locale;

/**
 * Publishes the lifetime ad revenue that RevenueRecorder keeps (it runs just before this one) as
 * the "ad_ltv" user property of every analytics platform, in whole cents.
 */
public class RevenuePublisher implements AdRevenueDispatcher.AdEventHandler {
    public static final Logger2 LOG = Logger2.forClass(RevenuePublisher.class);

    @Override
    public void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            return;
        }
        String ltv = String.format(Locale.US, "%.2f", RevenueRecorder.getTotalRevenue(context));
        LOG.debug("Publish ad_ltv: " + ltv);
        for (TrackHandler handler : AnalyticsManager.getInstance().handlers) {
            handler.setUserProperties(Collections.singletonList(new Pair<>("ad_ltv", ltv)));
        }
    }
}
