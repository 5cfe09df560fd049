package lib.common.store.billing;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Settings of the licence store the app talks to; customDomain, when set, is the host its
 * requests go to.
 */
public class StoreConfig {
    @SuppressLint("StaticFieldLeak")
    private static volatile StoreConfig instance;

    @NonNull
    public final Context context;
    @Nullable
    public volatile String customDomain;

    private StoreConfig(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public static StoreConfig getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (StoreConfig.class) {
                if (instance == null) {
                    instance = new StoreConfig(context);
                }
            }
        }
        return instance;
    }
}
