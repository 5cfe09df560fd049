/*
 * Gives every lifecycle callback an empty body, so modules override only the stages they need and
 * inherit no-ops for the rest. The interface's default stage methods, such as onInit and
 * onUpgrade, still route into these methods.
 */
package app.init.modules;

import android.app.Application;

import androidx.annotation.NonNull;

public class AppLifecycleAdapter implements AppLifecycleListener {
    @Override
    public void onAppCreated(@NonNull Application application) {

    }

    @Override
    public void onSdkInit(@NonNull Application application) {

    }

    @Override
    public void onRemoteConfigReady(@NonNull Application application) {

    }

    @Override
    public void onRemoteConfigRefreshed(@NonNull Application application) {

    }

    @Override
    public void onSessionStart(@NonNull Application application, int sessionCount) {

    }

    @Override
    public void onVersionUpgrade(@NonNull Application application, int lastVersion, int appVersion) {

    }
}
