/*
 * Holds the config store named for the Sensors Data profile preferences.
 */
package app.analytics.handler;

import app.common.ConfigStore;

public class SensorsDataStore {
    public static final ConfigStore profileStore = new ConfigStore("dc_sensors_data_profile");
}
