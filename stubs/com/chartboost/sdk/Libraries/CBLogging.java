// Stand-in for Chartboost's CBLogging, not served here. Only the member app.util.MessageHelper
// calls: b(tag, message) writes an error line to the Android log.
package com.chartboost.sdk.Libraries;

import android.util.Log;

public class CBLogging {
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
