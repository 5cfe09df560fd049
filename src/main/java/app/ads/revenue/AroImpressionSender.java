/*
 * Sends one ad_impression analytics event for each paid impression when the remote aro node
 * enables it. Impressions are dropped if revenue is zero or negative, if the aro node is missing
 * or disabled, or if the network is admob_native while firebase_linked_to_admob is true. The event
 * carries platform, source, format, unit name, revenue and currency.
 */
package app.ads.revenue;

import android.content.Context;
import android.text.TextUtils;

import ad.ilrd.IlrdInfo;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.framework.base.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AroImpressionSender implements AdRevenueDispatcher.AdEventHandler {

    public static final Logger2 LOG = Logger2.forClass(AroImpressionSender.class);


    @Override
    public synchronized void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            return;
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigNode aroJsonObject = remoteConfig.getJsonObject(remoteConfig.createRootKey("aro"), null);
        if (aroJsonObject == null) {
            LOG.warn("Not find aro remote config. Cancel send event", null);
            return;
        }

        // A node without the enabled key counts as disabled, so no events are sent.
        if (!aroJsonObject.getBoolean("enabled", false)) {
            LOG.warn("Aro is not enabled. Cancel send event", null);
            return;
        }

        // The match ignores case, so "AdMob_Native" is skipped as well.
        if ("admob_native".equalsIgnoreCase(ilrdInfo.networkName)) {
            if (aroJsonObject.getBoolean("firebase_linked_to_admob", false)) {
                LOG.debug("Firebase already link to admob. Skip send ad_impression for admob network ad");
                return;
            }
        }

        String mediationName;
        // "max" in any letter case is reported as appLovin. Any other mediation name, null
        // included, passes through unchanged.
        if ("max".equalsIgnoreCase(ilrdInfo.mediation)) {
            mediationName = "appLovin";
        } else {
            mediationName = ilrdInfo.mediation;
        }

        String adUnitName = null;
        // The scene takes priority over the unit ID. When both are empty or null, the unit name
        // stays null.
        if (!TextUtils.isEmpty(ilrdInfo.scene)) {
            adUnitName = ilrdInfo.scene;
        } else if (!TextUtils.isEmpty(ilrdInfo.adUnitId)) {
            adUnitName = ilrdInfo.adUnitId;
        }

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("ad_platform", mediationName);
        params.put("ad_source", ilrdInfo.networkName);
        params.put("ad_format", ilrdInfo.adType.getFormat());
        params.put("ad_unit_name", adUnitName);
        params.put("value", ilrdInfo.revenue);
        params.put("currency", StringUtils.orDefault(ilrdInfo.currency, "USD"));
        analyticsManager.trackEvent("ad_impression", params);

    }

}
