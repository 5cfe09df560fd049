/*
 * Looks up the advertising id on a new thread and posts every answer through a main-looper
 * handler; a found id is cached, so later calls only post the cached value.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id on a worker thread and answers on the main thread. The id is
 * kept once read; without Google Play services, or with ad tracking limited, onFailure is called.
 */
public class GaidFetcher {

    public interface Callback {
        void onSuccess(@NonNull String gaid);

        void onFailure();
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile GaidFetcher instance;

    public static GaidFetcher getInstance() {
        if (instance == null) {
            synchronized (GaidFetcher.class) {
                if (instance == null) {
                    instance = new GaidFetcher();
                }
            }
        }
        return instance;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile String gaid;

    private GaidFetcher() {
    }

    public void fetchGaid(@NonNull Context context, @NonNull final Callback callback) {
        final String known = gaid;
        if (known != null) {
            // Posted, not called directly, so the callback always runs later on the main thread,
            // whether the id was cached or not.
            handler.post(() -> callback.onSuccess(known));
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String id = null;
            try {
                // This call blocks, which is why it runs on this thread rather than the caller's.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                // With ad tracking limited, the id stays null and the caller gets onFailure.
                if (info != null && !info.isLimitAdTrackingEnabled()) {
                    id = info.getId();
                }
            } catch (Exception e) {
                BillingManager.LOG.warn("Fetch gaid failed: " + e);
            }
            final String result = id;
            if (result == null || result.isEmpty()) {
                handler.post(callback::onFailure);
            } else {
                // Only a non-empty id is cached; calls made before this line each start their own
                // lookup.
                gaid = result;
                handler.post(() -> callback.onSuccess(result));
            }
        }, "GaidFetcher").start();
    }
}
