package app.init;

import app.init.modules.AppLifecycleListener;
import common.core.config.AppDelegate;

import com.rennonix.paintist.application.MainApplication;

/**
 * Exposes the MainApplication through a final field and keeps no other state. Remote config news
 * goes to every app module, in module list order.
 */
public class AppHolder implements AppDelegate {
    public final MainApplication app;

    public AppHolder(MainApplication app) {
        this.app = app;
    }

    @Override
    public void onRemoteConfigReady() {
        if (app.modules == null) {
            return;
        }
        for (AppLifecycleListener module : app.modules) {
            module.onRemoteConfigReady(app);
        }
    }

    @Override
    public void onRemoteConfigRefreshed() {
        if (app.modules == null) {
            return;
        }
        for (AppLifecycleListener module : app.modules) {
            module.onRemoteConfigRefreshed(app);
        }
    }
}
