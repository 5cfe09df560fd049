package ad.director;

import android.app.Application;

import androidx.annotation.NonNull;

import ad.ilrd.AdAvailability;
import ad.ilrd.AdType;

import app.billing.CheckInHelper2;
import app.init.modules.InitModule;

public class AdAvailabilityChecker implements AdAvailability {
    public final Application application;

    public AdAvailabilityChecker(Application application) {
        this.application = application;
    }

    /**
     * Gives the same answer for every ad type: available only when not checked in and ads are
     * enabled.
     */
    public boolean isAdAvailable(@NonNull AdType adType) {
        // Throws ClassCastException unless provider is an InitModule.Provider.
        boolean hasSubscription = CheckInHelper2.getInstance(((InitModule.Provider) AdDirector.provider).credentials).isCheckedIn();
        return !hasSubscription && AdConfig.isAdsEnabled(this.application);
    }
}
