package app.base.common.remote;

import android.content.Context;

import app.common.ConfigStore;
import app.common.config.RemoteConfig;

import java.io.File;

/**
 * The developer switches of remote config, kept in the "app_remote_config" preferences:
 * "test_enabled" (use the test config) and "force_refresh_enabled".
 */
public class RemoteConfigHelper {
    public static final ConfigStore configProxy = new ConfigStore("app_remote_config");

    public static boolean isTestEnabled(Context context) {
        return configProxy.getBoolean(context, "test_enabled", false);
    }

    public static boolean isForceRefreshEnabled(Context context) {
        return configProxy.getBoolean(context, "force_refresh_enabled", false);
    }

    /**
     * Forgets the fetched config: the config counts as not ready and Firebase's stored config
     * files ("frc_*" in the files folder) are deleted, so the next start fetches anew. The two
     * switches above are kept.
     */
    public static void resetRemoteConfig(Context context) {
        RemoteConfig.getInstance().ready = false;
        File[] files = context.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("frc_") && !file.delete()) {
                RemoteConfig.logger.warn("Fail to delete " + file.getAbsolutePath());
            }
        }
    }
}
