/*
 * Reads and writes two strings in one ConfigStore named install_source. The install source reads
 * back as "unknown" while it is unset, and the raw referrer reads back as null.
 */
package lib.common.base.remoteconfig;

import android.content.Context;

import app.common.ConfigStore;

/**
 * Where the install came from, as the Play install referrer told it once. "unknown" until then.
 */
public class InstallSourcePrefs {
    public static final ConfigStore store = new ConfigStore("install_source");

    public static String getInstallSource(Context context) {
        return store.getString(context, "install_source", "unknown");
    }

    public static boolean setInstallSource(Context context, String source) {
        return store.putString(context, "install_source", source);
    }

    public static String getInstallReferrer(Context context) {
        // There is no fallback here, so a caller must handle null until a referrer has been
        // stored.
        return store.getString(context, "install_referrer", null);
    }

    public static boolean setInstallReferrer(Context context, String referrer) {
        return store.putString(context, "install_referrer", referrer);
    }
}
