package license.billing.model;

import androidx.annotation.NonNull;

import app.billing.model.BillingPeriod;
import app.billing.model.SkuInfo;

import java.util.List;

/**
 * The pro products a screen offers, in display order, and which of them is picked at first.
 * When enabled, prices are also shown per unitType period (a BillingPeriod unit).
 */
public class IabItemsSummary {
    @NonNull
    public final List<SkuInfo> skuInfoList;
    public final int selectedIndex;
    public boolean enabled;
    public int unitType = BillingPeriod.WEEK;

    public IabItemsSummary(@NonNull List<SkuInfo> skuInfoList, int selectedIndex) {
        this.skuInfoList = skuInfoList;
        this.selectedIndex = selectedIndex;
    }
}
