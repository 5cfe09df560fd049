/*
 * Runs once per impression. It reads the stored counters and bumps the count for every impression.
 * It adds revenue to the running total only when the impression is paid, then writes both through
 * one editor. The static getters read the same keys back.
 */
package app.ads.revenue;

import android.content.Context;
import android.content.SharedPreferences;

import ad.ilrd.IlrdInfo;
import app.common.ConfigStore;
import app.common.Logger2;

/**
 * Keeps the lifetime ad revenue (USD impressions only) and the impression count in the
 * "ad_revenue" preferences.
 */
public class RevenueRecorder implements AdRevenueDispatcher.AdEventHandler {
    public static final Logger2 LOG = Logger2.forClass(RevenueRecorder.class);
    public static final ConfigStore prefs = new ConfigStore("ad_revenue");

    @Override
    public synchronized void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        SharedPreferences sp = context.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit(context);
        if (sp == null || editor == null) {
            return;
        }
        editor.putInt("impression_count", sp.getInt("impression_count", 0) + 1);
        // A null currency counts as USD; any other non-USD currency adds nothing to the total, but
        // the impression is still counted.
        if (ilrdInfo.revenue > 0 && (ilrdInfo.currency == null || "USD".equalsIgnoreCase(ilrdInfo.currency))) {
            // The sum is taken as a double and stored as a float, so 1.25 plus 0.003 is kept as
            // about 1.253 at float precision.
            float total = (float) (sp.getFloat("total_revenue_usd", 0f) + ilrdInfo.revenue);
            editor.putFloat("total_revenue_usd", total);
            LOG.debug("Total ad revenue: " + total);
        }
        editor.apply();
    }

    public static double getTotalRevenue(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE);
        return sp == null ? 0 : sp.getFloat("total_revenue_usd", 0f);
    }

    public static int getImpressionCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE);
        return sp == null ? 0 : sp.getInt("impression_count", 0);
    }
}
