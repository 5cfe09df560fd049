package ad.max;

import android.app.Application;

import androidx.annotation.NonNull;

import ad.ilrd.AdManager;
import ad.ilrd.AdMediation;
import ad.ilrd.AdMediationFactory;

/**
 * AppLovin MAX mediation; its app-open ads come from the AdMob fallback ids.
 */
public class MaxMediationFactory implements AdMediationFactory {
    @NonNull
    @Override
    public AdMediation create(@NonNull Application application, @NonNull AdManager.AdEventHub eventHub) {
        return new AdMediation("max", application, eventHub);
    }
}
