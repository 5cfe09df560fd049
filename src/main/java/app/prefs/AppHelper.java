/*
 * Forwards two calls unchanged to AppUtils: showing a toast, and looking up the seed info for an
 * area id, which can be null.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.SeedInfo;

/**
 * App helpers; the work is done in AppUtils.
 */
public final class AppHelper {

    public static void showToast(Context context, String message) { AppUtils.showToast(context, message); }

    @Nullable
    public static SeedInfo getSeedInfo(String areaId) { return AppUtils.getSeedInfo(areaId); }
}
