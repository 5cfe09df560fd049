/*
 * Handles the Play Store install-referrer broadcast. It ignores null intents and other actions,
 * URL-decodes the "referrer" extra and parses it as a query string. It then reports utm_source,
 * utm_medium and utm_campaign to analytics and logs them. The source is saved to preferences only
 * when present.
 */
package com.rennonix.paintist.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.prefs.AppPrefs;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("InstallReferrerReceiver");


    //参数
    public final String getQueryParam(Uri uri, String key) {
        String str = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(str)) {
            return str;
        } else {
            return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("InstallReferrerReceiver received");
        if (intent == null) {
            logger.debug("intent is null");
            return;
        }

        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            logger.debug("action is not com.android.vending.INSTALL_REFERRER: " + intent.getAction());
            return;
        }

        String referrer = intent.getStringExtra("referrer");
        Uri uriTracking = null;
        if (!TextUtils.isEmpty(referrer)) {
            // The extra usually arrives URL-encoded; for example,
            // "utm_source%3Dabc%26utm_medium%3Dcpc" decodes to "utm_source=abc&utm_medium=cpc".
            referrer = Uri.decode(referrer);
            logger.debug("Referrer:" + referrer);
            // Appending the decoded text after "?" on a fixed base URL lets getQueryParameter
            // split it into pairs, so the example above yields utm_source "abc" and utm_medium
            // "cpc".
            uriTracking = Uri.parse("http://uri-helper/?" + referrer);
        }

        // Null only when the referrer extra is missing or empty, in which case nothing is reported
        // or saved.
        if (uriTracking == null) {
            return;
        }

        //参数
        String uri_source = getQueryParam(uriTracking, "utm_source");
        String uri_medium = getQueryParam(uriTracking, "utm_medium");
        String uri_campaign = getQueryParam(uriTracking, "utm_campaign");

        // Missing parameters go in as null values, which HashMap accepts, so all three keys are
        // always present in the event.
        Map<String, Object> params = new HashMap<>();
        params.put("utm_source", uri_source);
        params.put("utm_medium", uri_medium);
        params.put("utm_campaign", uri_campaign);
        AnalyticsManager.getInstance().trackEvent("report_install_referrer", params);


        StringBuilder promotion = new StringBuilder();
        promotion.append("promotionSource:").append(uri_source).append(", medium: ").append(uri_medium)
                .append(", campaign: ")
                .append(uri_campaign);

        logger.debug(promotion.toString());

        // Only a non-empty source is saved; otherwise any previously stored install source is left
        // unchanged.
        if (!TextUtils.isEmpty(uri_source)) {
            AppPrefs.saveInstallSource(context, uri_source);
        }
    }
}
