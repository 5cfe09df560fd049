package lib.paintist.core.prefs;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage folder (logs live in its "logs" folder): the external files folder, or
 * the internal files folder when there is no external storage.
 */
public class AppStorage {
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
