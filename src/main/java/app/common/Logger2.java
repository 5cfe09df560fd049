/*
 * Wraps logcat and XLog behind per-class or per-tag loggers whose output is set by shared static
 * switches: the level threshold, console output and file output. Every level method funnels into
 * the private print, which filters by level, appends any stack trace and writes to whichever
 * outputs are on. The tag is resolved at print time, so a classKeyMap entry added after a logger
 * was made still takes effect. The extra factory and tag-helper names delegate to getLogger and
 * createTag.
 */
package app.common;

import android.util.Log;

import com.elvishew.xlog.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's logger. A logger is made for a class or for a tag; a class listed in
 * {@link #classKeyMap} logs under its key, which is used as it is. Lines at or above
 * {@link #logLevel} (android.util.Log priorities) go to logcat and, once the application has set
 * up XLog's file printer, to the log file.
 */
public class Logger2 {
    /**
     * Consulted only by loggers made for a class; a logger made from a tag string keeps that
     * string.
     */
    public static final Map<Class<?>, String> classKeyMap = new HashMap<>();
    public static String globalTag = "App";
    /**
     * Off until set, so file output is skipped even when XLog is ready.
     */
    public static boolean fileLogEnabled = false;
    public static boolean consoleLogEnabled = true;
    /**
     * Lowest priority printed; Log.VERBOSE is 2, the lowest standard level, so by default every
     * line passes.
     */
    public static int logLevel = Log.VERBOSE;
    // Build-time switches of the original logger: this is a release build with logging on
    public static final boolean debugEnabled = false;
    public static final boolean enabled = true;

    private final Class<?> clazz;
    private final String tag;

    public Logger2(String tag) {
        this.clazz = null;
        this.tag = tag;
    }

    private Logger2(Class<?> clazz) {
        this.clazz = clazz;
        this.tag = clazz.getSimpleName();
    }

    public static Logger2 getLogger(Class<?> clazz) {
        return new Logger2(clazz);
    }

    public static Logger2 forClass(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static Logger2 create(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static Logger2 createLogger(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static Logger2 init(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static Logger2 of(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static Logger2 fromClass(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static String createTag(String tag) {
        // Null or empty falls back to globalTag, so createTag("") gives "App" unless globalTag was
        // changed.
        return tag == null || tag.isEmpty() ? globalTag : tag;
    }

    public static String buildTag(String tag) {
        return createTag(tag);
    }

    public static String makeTag(String tag) {
        return createTag(tag);
    }

    public static String fromTag(String tag) {
        return createTag(tag);
    }

    public static String forTag(String tag) {
        return createTag(tag);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public String getTag() {
        String key = clazz == null ? null : classKeyMap.get(clazz);
        return key != null ? key : tag;
    }

    private void print(int level, String msg, Throwable tr) {
        // Example: after setLogLevel(Log.INFO), verbose and debug calls return here, while info,
        // warn and error print.
        if (level < logLevel) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        if (consoleLogEnabled) {
            Log.println(level, getTag(), text);
        }
        if (fileLogEnabled) {
            // Every file line carries globalTag as its XLog tag, so the logger's own tag is put in
            // front of the text, as in "PushCore: ...".
            XLog.tag(globalTag).log(level, getTag() + ": " + text);
        }
    }

    public void verbose(String msg) {
        print(Log.VERBOSE, msg, null);
    }

    public void debug(String msg) {
        print(Log.DEBUG, msg, null);
    }

    public void debug(String msg, Throwable tr) {
        print(Log.DEBUG, msg, tr);
    }

    public void info(String msg) {
        print(Log.INFO, msg, null);
    }

    public void info(String msg, Throwable tr) {
        print(Log.INFO, msg, tr);
    }

    public void warn(String msg) {
        print(Log.WARN, msg, null);
    }

    public void warn(String msg, Throwable tr) {
        print(Log.WARN, msg, tr);
    }

    public void error(String msg) {
        print(Log.ERROR, msg, null);
    }

    public void error(String msg, Throwable tr) {
        print(Log.ERROR, msg, tr);
    }

    public void logError(String msg, Throwable tr) {
        error(msg, tr);
    }

    public void log(String msg) {
        print(Log.INFO, msg, null);
    }

    public void log(String msg, Throwable tr) {
        print(Log.INFO, msg, tr);
    }
}
