/*
 * Reports the overlay permission with a direct check from Android 6 on. Before that, getStatus
 * answers STATUS_UNKNOWN, so callers ask isAllowed.
 */
package app.core.permission.checker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Drawing over other apps (the floating window). From Android 6 it has its own switch; before
 * that it is granted with the install when the manifest asks for it.
 */
public class FloatWindowPermissionChecker extends PermissionStatusChecker {

    public FloatWindowPermissionChecker() {
        super(TYPE_FLOAT_WINDOW);
    }

    @Override
    public int getStatus(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canDrawOverlays reflects the user's switch at the moment of the call.
            return Settings.canDrawOverlays(context) ? STATUS_GRANTED : STATUS_DENIED;
        }
        return STATUS_UNKNOWN;
    }

    @Override
    public boolean isAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // On older versions only the calling-or-self permission check is left.
        return context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Intent getSettingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package URI opens this app's own overlay toggle instead of the full list.
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // Older versions have no overlay screen, so the app's details page is opened.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
