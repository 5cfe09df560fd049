package lib.common.base;

import android.util.Log;

import com.elvishew.xlog.LogLevel;

/**
 * Maps the app's log levels (android.util.Log priorities, as Logger2 keeps them) to XLog's for the
 * file printer: a level below VERBOSE logs everything, one above ASSERT nothing.
 */
public class FileLogAdapter {
    public static int toLogLevel(int level) {
        if (level < Log.VERBOSE) {
            return LogLevel.ALL;
        }
        if (level > Log.ASSERT) {
            return LogLevel.NONE;
        }
        // XLog's VERBOSE..ERROR share android.util.Log's values; ASSERT has no XLog level above ERROR
        return Math.min(level, LogLevel.ERROR);
    }
}
