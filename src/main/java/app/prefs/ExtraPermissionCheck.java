/*
 * Reports whether the permission behind checker type 8 is granted, using the checker cached in
 * PermissionHelper.
 */
package app.prefs;

import android.app.Application;
import android.os.Build;

import app.asset.loader.AppContextHolder;
import app.core.permission.PermissionCheckerFactory;
import app.core.permission.checker.PermissionStatusChecker;

public class ExtraPermissionCheck implements PermissionHelper.PermissionChecker {

    @Override
    public boolean isGranted() {
        // Below API 22 the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Application ctx = AppContextHolder.application;
            if (PermissionHelper.checker8Cache == null) {
                PermissionHelper.checker8Cache = PermissionCheckerFactory.getInstance().create(8);
            }
            PermissionStatusChecker checker = PermissionHelper.checker8Cache;
            int status = checker.getStatus(ctx);
            // Status 1 counts as granted; -1 defers to isAllowed; any other status gives false.
            if (status == 1 || status == -1 && checker.isAllowed(ctx)) {
                return true;
            }
        }
        return false;
    }

}
