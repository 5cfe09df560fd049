/*
 * Follows the activity lifecycle from ActivityTracker: each resumed activity is handed to the ad
 * manager, and each destroyed one is taken back from it.
 */
package ad.ilrd;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Keeps the manager attached to the activity in front.
 */
public class AdsActivityListener implements ActivityTracker.Listener {
    public final AdManager adManager;

    public AdsActivityListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        adManager.attach(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Called for every destroyed activity, not only the one last attached.
        adManager.detach(activity);
    }
}
