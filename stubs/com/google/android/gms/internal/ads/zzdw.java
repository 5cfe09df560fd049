// Stand-in for the Google Mobile Ads internal logger zzdw, not served here (play-services-ads is
// not on the class path). Only the member app.util.MessageHelper calls: zze(tag, message) writes an
// error line to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzdw {
    public static void zze(String tag, String message) {
        Log.e(tag, message);
    }
}
