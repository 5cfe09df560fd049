/*
 * Holds the application and an integer mode as final fields, and is handed to the Sensors track
 * handler as its HandlerRef.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import app.analytics.handler.SensorsTrackHandler;

import com.rennonix.paintist.application.MainApplication;

public class AppComponents implements SensorsTrackHandler.HandlerRef {
    public final int mode;
    public final Application application;
    // The same application and version code, under the names the Sensors handler reads
    public final Context context;
    public final int freshInstallVersionCode;
    public AppComponents(MainApplication app, Application application, int mode) {
        this.application = application;
        this.mode = mode;
        this.context = application;
        // Both int fields get the same constructor argument, so mode 5 gives
        // freshInstallVersionCode 5.
        this.freshInstallVersionCode = mode;
    }
}
