/*
 * Reads the usage-stats app op for this app's uid and package to decide the status, and leaves the
 * default mode to isAllowed's permission check.
 */
package app.core.permission.checker;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage access (usage stats). The app op says allowed or ignored; its default mode means the
 * permission itself decides, which isAllowed then checks.
 */
public class UsageAccessPermissionChecker extends PermissionStatusChecker {

    public UsageAccessPermissionChecker() {
        super(TYPE_USAGE_ACCESS);
    }

    @Override
    public int getStatus(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            // Without the app-ops service no answer can be given.
            return STATUS_UNKNOWN;
        }
        // checkOpNoThrow returns MODE_ERRORED rather than throwing, and that mode falls to denied
        // below.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return STATUS_GRANTED;
        }
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return STATUS_UNKNOWN;
        }
        // Ignored, errored and any other mode count as denied.
        return STATUS_DENIED;
    }

    @Override
    public boolean isAllowed(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Intent getSettingIntent(Context context) {
        // This settings screen lists all apps, not only this one.
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }
}
