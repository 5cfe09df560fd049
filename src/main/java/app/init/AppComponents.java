package app.init;

import android.app.Application;

import app.analytics.handler.SensorsTrackHandler;

import com.rennonix.paintist.application.MainApplication;

public class AppComponents implements SensorsTrackHandler.HandlerRef {
    public final int mode;
    public final Application application;
    /**
     * The MainApplication argument is not kept; only the plain Application and mode are stored.
     */
    public AppComponents(MainApplication app, Application application, int mode) {
        this.application = application;
        this.mode = mode;
    }
}
