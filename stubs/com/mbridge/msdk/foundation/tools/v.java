// Stand-in for Mintegral's log helper v (its R8 name), not served here. Only the members
// app.util.MessageHelper calls: a (info) and d (debug) write to the Android log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class v {
    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
