package app.init.modules;

import android.content.Context;

import java.io.File;

import lib.paintist.core.prefs.AppStorage;

/**
 * The app's storage folder, as the logs and feedback parts see it. The log file lives in its
 * "logs" folder (see MainApplication).
 */
public class FileModule {
    public final File dir;

    public FileModule(File dir) {
        this.dir = dir;
    }

    /**
     * Holds the module made for the app's storage folder.
     */
    public static class Holder {
        public final FileModule owner;

        public Holder(FileModule owner) {
            this.owner = owner;
        }

        public static Holder of(Context context) {
            return new Holder(new FileModule(AppStorage.getStorageDir(context)));
        }
    }
}
