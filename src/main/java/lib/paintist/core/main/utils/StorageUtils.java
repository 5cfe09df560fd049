package lib.paintist.core.main.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the start-up makes or cleans. Neither is created here.
 */
public class StorageUtils {
    /**
     * The app's pictures folder on external storage, or "Pictures" under the files folder when
     * external storage is not mounted.
     */
    public static File getPictureDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null) {
                return dir;
            }
        }
        return new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    /**
     * The downloads' temp folder ("cbtemp" under the files folder, as CacheFiles.getCbTempDir
     * names it). The start-up wipes it, so nothing there outlives a relaunch.
     */
    public static File getTempDir(Context context) {
        return new File(context.getFilesDir(), "cbtemp");
    }
}
