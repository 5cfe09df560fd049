/*
 * Decides whether an ad may be shown: ads are allowed only when billing reports the provider's
 * context as not checked in and the stored ads-enabled switch is on.
 */
package ad.director;

import android.app.Application;

import androidx.annotation.NonNull;

import ad.ilrd.AdAvailability;
import ad.ilrd.AdType;

import app.billing.BillingHelper;
import app.coloring.main.business.ads.AdsConfigurator;

public class AdAvailabilityChecker implements AdAvailability {
    public final Application application;

    public AdAvailabilityChecker(Application application) {
        this.application = application;
    }

    public boolean isAdAvailable(@NonNull AdType adType) {
        // Throws ClassCastException unless provider is an AdsConfigurator.DirectorCallback.
        boolean hasSubscription = BillingHelper.getInstance(((AdsConfigurator.DirectorCallback) AdDirector.provider).context).isCheckedIn();
        // Billing is checked first, so a checked-in user gets false without the preference being
        // read.
        return !hasSubscription && AdConfig.isAdsEnabled(this.application);
    }
}
