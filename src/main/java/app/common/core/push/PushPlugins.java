package app.common.core.push;

import android.content.Context;

import java.io.File;

/**
 * The folders the push core works in. Set once per process, under LOCK.
 */
public class PushPlugins {
    public static final Object LOCK = new Object();
    public static PushPlugins instance;

    public final Context context;

    public PushPlugins(Context context) {
        this.context = context.getApplicationContext();
    }

    // Files the push core keeps, such as downloaded images.
    public File getStorageDir() {
        return context.getFilesDir();
    }

    // The folder of the state file that remembers handled pushes.
    public File getStateDir() {
        return context.getFilesDir();
    }
}
