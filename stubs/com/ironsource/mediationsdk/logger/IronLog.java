// Stand-in for ironSource's IronLog, not served here. Only the member app.util.MessageHelper calls:
// verbose(String) writes to the Android log under the constant's name.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void verbose(String message) {
        Log.v("IronLog." + name(), message);
    }
}
