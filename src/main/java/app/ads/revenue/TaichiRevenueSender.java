/*
 * Keeps a running daily ad revenue total and sends an analytics event each time that total crosses
 * a threshold set for the user's country in the remote taichi_v3 node. A day is either a calendar
 * date or, in 24h mode, a whole 24-hour span since first launch, and a change of day resets the
 * total to 0. Each impression is added to the total before the threshold checks, so revenue is
 * counted even when no event can be sent.
 */
package app.ads.revenue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ad.ilrd.IlrdInfo;
import app.common.ConfigStore;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.framework.base.config.ConfigNode;
import app.framework.base.config.ConfigNodeList;
import app.prefs.AppPrefs;
import app.common.config.RemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TaichiRevenueSender implements AdRevenueDispatcher.AdEventHandler {


    /**
     * Writes the running total through a ConfigStore named taichi3. A null editor means the write
     * is dropped without notice.
     */
    public static class DailyRevenueStore {
        public static final ConfigStore prefs = new ConfigStore("taichi3");

        public static void saveDailyAggregatedAdValue(Context context, float dailyAggregatedAdValue) {
            SharedPreferences.Editor editor = prefs.edit(context);
            if (editor == null) {
                return;
            }

            editor.putFloat("daily_aggregated_ad_value", dailyAggregatedAdValue);
            editor.apply();
        }
    }


    public static final Logger2 LOG = Logger2.forClass(TaichiRevenueSender.class);

    @Override
    public synchronized void onAdImpression(Context context, IlrdInfo ilrdInfo) {
        // Non-positive revenue neither changes the total nor triggers events.
        if (ilrdInfo.revenue <= 0) {
            return;
        }

        String countryCode = ilrdInfo.countryCode;

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigNode taichiJsonObject = remoteConfig.getJsonObject(remoteConfig.createRootKey("taichi_v3"), null);
        if (taichiJsonObject == null) {
            LOG.warn("Not find taichi_v3 remote config. Cancel send taichi event", null);
            return;
        }

        // Unlike the aro node, enabled defaults to true here, so a node without the key still
        // sends events.
        if (!taichiJsonObject.getBoolean("enabled", true)) {
            LOG.warn("Taichi_v3 is not enabled. Cancel send taichi event", null);
            return;
        }

        boolean twentyFourHourModeEnabled = taichiJsonObject.getBoolean("24h_mode", false);
        if (twentyFourHourModeEnabled) {
            LOG.debug("Use 24hourEnabled");

            // In 24h mode, a missing first launch time, or one in the future, ends processing
            // before the total is touched.
            long firstAppOpenTime = AppPrefs.getFirstLaunchTime(context);
            if (firstAppOpenTime <= 0) {
                LOG.error("firstAppOpenTime not available", null);
                return;
            }

            if (System.currentTimeMillis() <= firstAppOpenTime) {
                LOG.warn("FistAppOpenTime is a future time, avoid send Taichi events", null);
                return;
            }

            // 计算从首次打开 APP 到现在的天数
            int diffDays = (int) ((System.currentTimeMillis() - firstAppOpenTime) / 86400000L);
            int lastAdRevenueRecordDays = 0;
            SharedPreferences prefs = context.getSharedPreferences("taichi3", Context.MODE_PRIVATE);
            if (prefs != null) {
                lastAdRevenueRecordDays = prefs.getInt("last_ad_revenue_record_days", 0);
            }
            // On day 0 the stored default of 0 matches, so no reset happens. From day 1 on, each
            // new index resets the total and stores that index.
            if (diffDays != lastAdRevenueRecordDays) {
                LOG.debug("New Days. Clear DailyAggregatedAdValue, days: " + diffDays);
                DailyRevenueStore.saveDailyAggregatedAdValue(context, 0);

                SharedPreferences.Editor editor = DailyRevenueStore.prefs.edit(context);
                if (editor != null) {
                    editor.putInt("last_ad_revenue_record_days", diffDays);
                    editor.apply();
                }
            }
        } else {
            // The date is formatted as yyMMdd using the default locale and time zone, so day
            // boundaries follow the device clock.
            @SuppressLint("SimpleDateFormat") String today = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
            String lastAdRevenueRecordDay = null;
            SharedPreferences prefs = context.getSharedPreferences("taichi3", Context.MODE_PRIVATE);
            if (prefs != null) {
                lastAdRevenueRecordDay = prefs.getString("last_ad_revenue_record_date", null);
            }
            // A missing stored date never equals today, so the first run resets the total and
            // stores the date.
            if (!today.equals(lastAdRevenueRecordDay)) {
                LOG.debug("New date. Clear DailyAggregatedAdValue");
                DailyRevenueStore.saveDailyAggregatedAdValue(context, 0);

                SharedPreferences.Editor editor = DailyRevenueStore.prefs.edit(context);
                if (editor != null) {
                    editor.putString("last_ad_revenue_record_date", today);
                    editor.apply();
                }
            }
        }

        float previousDailyAdRevenue = 0;
        SharedPreferences prefs = context.getSharedPreferences("taichi3", Context.MODE_PRIVATE);
        if (prefs != null) {
            previousDailyAdRevenue = prefs.getFloat("daily_aggregated_ad_value", 0);
        }
        // The sum is computed as a double but stored as a float, so the saved total is rounded to
        // float precision.
        double dailyAggregatedAdValue = previousDailyAdRevenue + ilrdInfo.revenue;
        DailyRevenueStore.saveDailyAggregatedAdValue(context, (float) dailyAggregatedAdValue);

        SharedPreferences.Editor prefsEditor = DailyRevenueStore.prefs.edit(context);
        if (prefsEditor != null) {
            prefsEditor.commit();
        }

        LOG.debug("previousDailyAdRevenue: " + previousDailyAdRevenue + ", dailyAggregatedAdValue: " + dailyAggregatedAdValue);

        ConfigNode dailyAdRevenueJsonObject = taichiJsonObject.getJsonObject("daily_ad_revenue");
        if (dailyAdRevenueJsonObject == null) {
            LOG.warn("Not find daily_ad_revenue in taichi_v3 remote config. Cancel send taichi event", null);
            return;
        }

        if (countryCode == null) {
            LOG.warn("Not countryCode. Cancel send taichi event", null);
            return;
        }

        // Uppercasing with Locale.ROOT makes "us" and "US" find the same key on any device locale.
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        ConfigNodeList thresholdsJsonArray = dailyAdRevenueJsonObject.getJsonArray(countryCode);
        if (thresholdsJsonArray == null) {
            LOG.warn("Not find countryCode in taichi_v3 remote config. Cancel send taichi event. CountryCode: " + countryCode, null);
            return;
        } else {
            LOG.debug("Find threshold for country: " + countryCode);
        }

        // Each entry needs a non-negative threshold and a non-empty event_name, and entries
        // missing either are skipped. All remaining entries are checked, so one impression can
        // fire several events.
        for (int i = 0, len = thresholdsJsonArray.length(); i < len; i++) {
            ConfigNode thresholdJsonObject = thresholdsJsonArray.getJsonObject(i);
            if (thresholdJsonObject == null) {
                LOG.warn("Failed to get thresholdJsonObject at index " + i, null);
                continue;
            }

            double threshold = thresholdJsonObject.getDouble("threshold", -1d);
            if (threshold < 0) {
                LOG.warn("No threshold set", null);
                continue;
            }

            String eventName = thresholdJsonObject.reader.getString(thresholdJsonObject.jsonObject, "event_name", null);
            if (TextUtils.isEmpty(eventName)) {
                LOG.warn("No event_name set", null);
                continue;
            }

            // daily ad revenue < threshold and daily ad revenue now >= threshold
            if (previousDailyAdRevenue < threshold && dailyAggregatedAdValue >= threshold) {
                LOG.debug("Reach threshold " + threshold + ", send event " + eventName);

                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                Map<String, Object> params = new HashMap<>();
                // The event value is the threshold itself, not the total or the impression
                // revenue.
                params.put("value", threshold);
                params.put("currency", "USD");
                analyticsManager.trackEvent(eventName, params);
            }
        }
    }
}
