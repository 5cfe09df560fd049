/*
 * Serves the Sensors track handler as its AdapterRef and keeps no state.
 */
package app.init;

import app.analytics.handler.SensorsTrackHandler;

public class AppInitFactory implements SensorsTrackHandler.AdapterRef {

    @SuppressWarnings("unused")
    public AppInitFactory(AppComponents ref) {
    }
}
