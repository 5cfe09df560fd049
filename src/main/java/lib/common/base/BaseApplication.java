package lib.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Base of the app's Application. MainApplication does its own setup (attachBaseContext and
 * onCreate); the base gives WorkManager its configuration, so WorkManager starts on first use.
 */
public abstract class BaseApplication extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
