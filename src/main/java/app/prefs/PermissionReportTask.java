/*
 * A Runnable that checks one permission and sends a PermissionGrant event with the result; when
 * the permission is not granted it sends a second event naming the device maker and SDK level.
 */
package app.prefs;

import android.os.Build;

import app.analytics2.AnalyticsManager;

import java.util.HashMap;

/**
 * 统计权限授权数据上报
 */
public class PermissionReportTask implements Runnable {

    public final PermissionHelper.PermissionChecker checker;
    public final String permissionName;

    public PermissionReportTask(PermissionHelper.PermissionChecker checker, String permissionName) {
        this.checker = checker;
        this.permissionName = permissionName;
    }

    @Override
    public void run() {
        // The check runs on whatever thread runs this task.
        boolean isGranted = checker.isGranted();
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The value is sent as the text "true" or "false".
        params.put(permissionName, String.valueOf(isGranted));
        analytics.trackEvent("PermissionGrant", params);
        if (!isGranted) {
            AnalyticsManager failAnalytics = AnalyticsManager.getInstance();
            HashMap<String, Object> failParams = new HashMap<>();
            // Gives a value of the form <maker>_30 on a device running SDK 30.
            failParams.put(permissionName, Build.MANUFACTURER + "_" + Build.VERSION.SDK_INT);
            failAnalytics.trackEvent("PermissionGrantFailDevice", failParams);
        }
    }
}
