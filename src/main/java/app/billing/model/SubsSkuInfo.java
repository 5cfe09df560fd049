/*
 * Describes a subscription product to query: the SkuInfo id and discount, plus a billing period
 * that may be null and whether a free trial is offered and for how many days.
 */
package app.billing.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A subscription of the pro licence, with its billing period and free trial.
 */
public class SubsSkuInfo extends SkuInfo {
    @Nullable
    public final BillingPeriod period;
    public final boolean supportFreeTrial;
    public final int freeTrialDays;

    public SubsSkuInfo(@NonNull String productId, double discount, @Nullable BillingPeriod period,
                       boolean supportFreeTrial, int freeTrialDays) {
        super(productId, discount);
        this.period = period;
        this.supportFreeTrial = supportFreeTrial;
        this.freeTrialDays = freeTrialDays;
    }

    @Override
    public int getType() {
        // Any value but 1 marks a subscription to SkuInfo's readers; InAppSkuInfo holds 1.
        return 2;
    }
}
