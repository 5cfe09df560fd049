/*
 * Forwards each ad impression's revenue data to Adjust as an ad revenue event. One shared instance
 * is added to the revenue dispatcher by AdsInitializer during SDK init.
 */
package app.init.modules;

import android.content.Context;
import android.text.TextUtils;

import ad.ilrd.IlrdInfo;

import app.ads.revenue.AdRevenueDispatcher;
import app.prefs.AdjustEventConfig;

import app.common.Logger2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;

/**
 * Revenue tracker for Adjust, report by ad
 */
public final class AdRevenueTracker implements AdRevenueDispatcher.AdEventHandler {
    public static final AdRevenueTracker instance = new AdRevenueTracker();

    @Override
    public final void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        Logger2 adsLog = AdsInitializer.log;
        Logger2 adjustLog = AdjustEventConfig.LOG;
        AdjustAdRevenue revenue = new AdjustAdRevenue("applovin_max_sdk");
        // A null or empty currency falls back to USD, so an impression of 0.002 with no currency
        // is reported as 0.002 USD.
        revenue.setRevenue(ilrdInfo.revenue, TextUtils.isEmpty(ilrdInfo.currency) ? "USD" : ilrdInfo.currency);
        revenue.setAdRevenueNetwork(ilrdInfo.networkName);
        revenue.setAdRevenueUnit(ilrdInfo.adUnitId);
        revenue.setAdRevenuePlacement(ilrdInfo.thirdPartyAdPlacementId);
        Adjust.trackAdRevenue(revenue);
    }
}
