package app.init.modules;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Startup hooks that each initializer module receives; per the annotations, the Application passed
 * in is never null.
 */
public interface AppLifecycleListener {

    void onAppCreated(@NonNull Application application);

    void onSdkInit(@NonNull Application application);

    void onRemoteConfigReady(@NonNull Application application);

    void onRemoteConfigRefreshed(@NonNull Application application);

    void onSessionStart(@NonNull Application application, int sessionCount);

    void onVersionUpgrade(@NonNull Application application, int lastVersion, int appVersion);
}
