/*
 * Looks up the device's advertising ID through Google Play services, stores it on the held
 * MiscInfoDebugActivity, then shows it as the comment of that activity's advertising ID item.
 */
package app.debug.listeners;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdIdFetchTask implements Runnable {
    public final MiscInfoDebugActivity activity;

    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo blocks and cannot be called on the main thread, so the view
            // update below is posted back with runOnUiThread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity);
            String id = null;
            if (adInfo != null) {
                id = adInfo.getId();
            }
            // A null Info leaves the stored ID null, and that null is what the item then shows.
            this.activity.advertisingId = id;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiscInfoDebugActivity activity = AdIdFetchTask.this.activity;
                    activity.advertisingIdItem.setComment(activity.advertisingId);
                }
            });
        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        }
    }

    public AdIdFetchTask(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }
}
