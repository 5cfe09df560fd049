/*
 * Turns each paid impression into a Facebook purchase event. It checks revenue and SDK state,
 * resolves the currency code to a Currency, then logs the revenue as a BigDecimal amount with the
 * ad network and scene attached.
 */
package app.ads.revenue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ad.ilrd.IlrdInfo;
import app.common.Logger2;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Notifies Facebook of each paid impression as a purchase of its revenue, so campaigns can
 * optimise for value. An unknown currency code skips the impression.
 */
public class RevenueNotifier implements AdRevenueDispatcher.AdEventHandler {
    public static final Logger2 LOG = Logger2.forClass(RevenueNotifier.class);

    @Override
    public void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0 || !FacebookSdk.isInitialized()) {
            return;
        }
        Currency currency;
        try {
            // The code is upper-cased before lookup, so "usd" resolves to USD and an empty code
            // falls back to USD. An unrecognised code makes Currency throw.
            currency = Currency.getInstance(TextUtils.isEmpty(ilrdInfo.currency) ? "USD" : ilrdInfo.currency.toUpperCase());
        } catch (IllegalArgumentException e) {
            LOG.warn("Unknown currency: " + ilrdInfo.currency, e);
            return;
        }
        Bundle params = new Bundle();
        params.putString("ad_source", ilrdInfo.networkName);
        params.putString("scene", ilrdInfo.scene);
        // BigDecimal.valueOf uses the double's string form, so 0.0012 is logged as exactly 0.0012.
        AppEventsLogger.newLogger(context).logPurchase(BigDecimal.valueOf(ilrdInfo.revenue), currency, params);
    }
}
