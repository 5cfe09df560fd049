package app.core.permission.checker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.common.Logger2;

/**
 * Checks one special permission that is granted on a system settings screen rather than through
 * the runtime dialog. getStatus gives STATUS_GRANTED, STATUS_DENIED or STATUS_UNKNOWN; on
 * STATUS_UNKNOWN the caller asks isAllowed for the fallback answer.
 */
public abstract class PermissionStatusChecker {
    public static final Logger2 logger = Logger2.getLogger(PermissionStatusChecker.class);

    public static final int STATUS_GRANTED = 1;
    public static final int STATUS_DENIED = 0;
    public static final int STATUS_UNKNOWN = -1;

    // Types as the app names them
    public static final int TYPE_FLOAT_WINDOW = 1;
    public static final int TYPE_USAGE_ACCESS = 8;
    public static final int TYPE_ACCESSIBILITY = 9;

    public final int type;

    public PermissionStatusChecker(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract int getStatus(Context context);

    /**
     * The fallback answer when getStatus can't tell. By default a checker that can tell says so
     * here too.
     */
    public boolean isAllowed(Context context) {
        return getStatus(context) == STATUS_GRANTED;
    }

    /**
     * The settings screen where the user turns the permission on.
     */
    public abstract Intent getSettingIntent(Context context);

    /**
     * Opens the permission's settings screen; when the device has none, the app's details screen.
     */
    public void openSetting(Activity activity) {
        try {
            activity.startActivity(getSettingIntent(activity));
        } catch (ActivityNotFoundException e) {
            logger.warn("No settings screen for permission type " + type + ", open app details", e);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                logger.error("No app details screen either", e2);
            }
        }
    }

    /**
     * These permissions have no runtime dialog: requesting one means sending the user to its
     * settings screen.
     */
    public void requestPermission(Activity activity) {
        openSetting(activity);
    }
}
