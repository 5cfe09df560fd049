/*
 * Listens for connectivity and, when any network comes up, has the ad manager reload its ads on
 * the manager's handler.
 */
package ad.ilrd;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

/**
 * Reloads missing ads when a network becomes available.
 */
public class AdsNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final AdManager adManager;

    public AdsNetworkCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        AdManager.log.debug("Network available, reload ads");
        // Posting moves the reload from the connectivity callback's thread onto the manager's
        // handler.
        adManager.handler.post(adManager::onNetworkAvailable);
    }
}
