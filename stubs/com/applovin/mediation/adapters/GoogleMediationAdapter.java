// Stand-in for the AppLovin MAX Google mediation adapter, not served here. Only the member
// app.util.MessageHelper calls: log(String) writes to the Android log.
package com.applovin.mediation.adapters;

import android.util.Log;

public class GoogleMediationAdapter {
    public void log(String message) {
        Log.d("GoogleMediationAdapter", message);
    }
}
