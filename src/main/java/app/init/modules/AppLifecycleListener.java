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

    // The application's names for the same stages

    /** In Application.onCreate, before remote config is set up. */
    default void onInit(@NonNull Application application) {
        onAppCreated(application);
    }

    /** On the first start after install; no stage of its own. */
    default void onFreshInstall(@NonNull Application application, int appVersion) {
    }

    default void onUpgrade(@NonNull Application application, int lastVersion, int appVersion) {
        onVersionUpgrade(application, lastVersion, appVersion);
    }

    /** At the end of Application.onCreate, once the SDKs are set up. */
    default void onInitFinished(@NonNull Application application) {
        onSdkInit(application);
    }
}
