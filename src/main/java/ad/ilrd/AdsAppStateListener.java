package ad.ilrd;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;

/**
 * Passes the app's return to the foreground on to the manager's back-to-front flow.
 */
public class AdsAppStateListener implements AdsAppStateController.AppStateListener {
    public final AdManager adManager;

    public AdsAppStateListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAppGoForeground(@Nullable Activity activity) {
        adManager.onBackToFront(activity);
    }

    @Override
    public void onAppGoBackground() {
        AdManager.log.debug("App goes to background");
    }
}
