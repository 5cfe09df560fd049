/*
 * Finds the current process's name by trying three sources in turn, each used only when the one
 * before gives nothing. It first asks Application on API 28 and up, then searches the
 * running-process list for this pid, then reads the first argument in /proc/self/cmdline. The
 * result is null when all three fail.
 */
package lib.common.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The name of the process the code runs in: the package name in the main process,
 * "package:suffix" in a secondary one.
 */
public class ProcessUtils {
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list, or a list with no entry for this pid, falls through to the cmdline read.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return readCmdline();
    }

    // /proc/self/cmdline holds the process name, ended by a NUL
    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            // Only one read of at most 256 bytes is made, so a longer name is cut at that length.
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            if (length <= 0) {
                return null;
            }
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            // The name is the bytes before the first NUL; with no NUL, everything read is taken.
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
