package ad.admob;

import android.app.Application;

import androidx.annotation.NonNull;

import ad.ilrd.AdManager;
import ad.ilrd.AdMediation;
import ad.ilrd.AdMediationFactory;

/**
 * AdMob mediation, the default for any mediation value other than "max".
 */
public class AdmobMediationFactory implements AdMediationFactory {
    @NonNull
    @Override
    public AdMediation create(@NonNull Application application, @NonNull AdManager.AdEventHub eventHub) {
        return new AdMediation("admob", application, eventHub);
    }
}
