/*
 * Reports whether the permission behind checker type 9 is granted, with the same status rule as
 * the other checkers and no SDK gate.
 */
package app.prefs;

import android.app.Application;

import app.asset.loader.AppContextHolder;
import app.core.permission.PermissionCheckerFactory;
import app.core.permission.checker.PermissionStatusChecker;

public class SecondaryPermissionCheck implements PermissionHelper.PermissionChecker {
    @Override
    public boolean isGranted() {
        Application context = AppContextHolder.application;
        // Created on the first call and kept in PermissionHelper for later calls.
        if (PermissionHelper.checker9Cache == null) {
            PermissionHelper.checker9Cache = PermissionCheckerFactory.getInstance().create(9);
        }
        PermissionStatusChecker checker = PermissionHelper.checker9Cache;
        int status = checker.getStatus(context);
        return status == 1 || status == -1 && checker.isAllowed(context);
    }
}
