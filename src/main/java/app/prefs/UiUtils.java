package app.prefs;

import android.content.Context;

/**
 * UI helpers; the work is done in AppUtils.
 */
public final class UiUtils {

    public static void showToast(Context context, String message) { AppUtils.showToast(context, message); }
}
