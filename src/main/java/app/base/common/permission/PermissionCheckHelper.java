package app.base.common.permission;

import android.content.Context;

import app.prefs.PermissionHelper;

/**
 * Drops the cached special-permission checkers, so checks made after the user returns from a
 * settings screen start from new checkers.
 */
public class PermissionCheckHelper {

    public static void reset(Context context) {
        PermissionHelper.checker1Cache = null;
        PermissionHelper.checker8Cache = null;
        PermissionHelper.checker9Cache = null;
    }
}
