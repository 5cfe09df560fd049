/*
 * Turns the pro products JSON into an IabItemsSummary: each item becomes an InAppSkuInfo or a
 * SubsSkuInfo in config order, and the top-level fields set the recommended index and the
 * unit-price display.
 */
package app.billing;

import androidx.annotation.Nullable;

import app.billing.model.BillingPeriod;
import app.billing.model.InAppSkuInfo;
import app.billing.model.SkuInfo;
import app.billing.model.SubsSkuInfo;
import license.billing.model.IabItemsSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pro products config:
 * {"recommended_index":1, "show_unit_price":false, "unit_type":2, "items":[{"product_id":"..",
 * "type":"subs"|"inapp", "period":"P1M", "free_trial_days":3, "discount":0.3}, ...]}.
 */
public final class IabSummaryHelper {

    private IabSummaryHelper() {
    }

    /**
     * Null for missing or unreadable config; items without a product id are left out.
     */
    @Nullable
    public static IabItemsSummary parseIabItemsSummary(@Nullable String json) {
        // Blank text returns null without logging, unlike malformed JSON below.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONArray items = object.optJSONArray("items");
            List<SkuInfo> skuInfoList = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    // An entry that is not an object throws here, and the whole config is dropped,
                    // not just that item.
                    JSONObject item = items.getJSONObject(i);
                    String productId = item.optString("product_id", "");
                    if (productId.isEmpty()) {
                        continue;
                    }
                    double discount = item.optDouble("discount", 0);
                    // Any type other than "inapp", a missing type included, is read as a
                    // subscription.
                    if ("inapp".equals(item.optString("type"))) {
                        skuInfoList.add(new InAppSkuInfo(productId, discount));
                    } else {
                        // A value of 3 gives a trial flag of true with 3 days; 0 or a missing
                        // field gives false and 0.
                        int trialDays = item.optInt("free_trial_days", 0);
                        skuInfoList.add(new SubsSkuInfo(productId, discount,
                                BillingPeriod.parse(item.optString("period", null)), trialDays > 0, trialDays));
                    }
                }
            }
            // The index counts kept items only: if the first item lacks a product id, index 1
            // points at what was the config's third item.
            IabItemsSummary summary = new IabItemsSummary(skuInfoList, object.optInt("recommended_index", 0));
            summary.enabled = object.optBoolean("show_unit_price", false);
            summary.unitType = object.optInt("unit_type", BillingPeriod.WEEK);
            return summary;
        } catch (JSONException e) {
            BillingManager.LOG.error("Parse iab items config failed", e);
            return null;
        }
    }
}
