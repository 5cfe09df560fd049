// Stand-in for ironSource's sdk.utils.Logger, not served here. Only the member
// app.util.MessageHelper calls: i(tag, message) writes an info line to the Android log.
package com.ironsource.sdk.utils;

import android.util.Log;

public class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
