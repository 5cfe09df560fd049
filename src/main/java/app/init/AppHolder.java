package app.init;

import common.core.config.AppDelegate;

import com.rennonix.paintist.application.MainApplication;

/**
 * Exposes the MainApplication through a final field and keeps no other state.
 */
public class AppHolder implements AppDelegate {
    public final MainApplication app;

    public AppHolder(MainApplication app) {
        this.app = app;
    }
}
