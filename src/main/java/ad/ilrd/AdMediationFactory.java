package ad.ilrd;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Makes the mediation named by the "mediation" unit-id setting.
 */
public interface AdMediationFactory {
    @NonNull
    AdMediation create(@NonNull Application application, @NonNull AdManager.AdEventHub eventHub);
}
