/*
 * Click handler for the agree button of the floating-window permission dialog. It logs the
 * agreement; then, when the permission is not yet granted, it tells the host activity, requests
 * the permission through a cached checker, schedules a follow-up report task and sets the ad flag
 * that suppresses the next show. The dialog is dismissed whenever it still has an activity,
 * whether or not the permission was already granted. Without an activity, nothing beyond the first
 * log happens.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ad.ilrd.AdState;
import ad.ilrd.AdManager;
import app.analytics2.AnalyticsManager;
import app.core.permission.PermissionCheckerFactory;
import app.asset.loader.AppContextHolder;
import app.prefs.PermissionHelper;
import app.prefs.PermissionReportTask;
import app.prefs.SecondaryPermissionCheck;

import java.util.Objects;

// 同意点击 (同意后去请求权限)
public final class FloatingAgreeClickListener implements View.OnClickListener {
    public final FloatingWindowPermissionDialog dialog;
    @Override
    public final void onClick(View view) {
        FloatingWindowPermissionDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        AnalyticsManager.getInstance().trackEvent("floating_window_agree_request_permission", null);
        final FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            boolean granted = PermissionHelper.isPermissionGranted(activity);
            if (!granted) {
                if (activity instanceof FloatingWindowPermissionDialog.FloatingPermissionListener) {
                    ((FloatingWindowPermissionDialog.FloatingPermissionListener) activity).onConfirm();
                }
                AnalyticsManager.getInstance().trackEvent("floating_window_request_permission", null);

                // The checker of kind 1 is created once and kept in the shared static cache, so
                // later clicks reuse it.
                if (PermissionHelper.checker1Cache == null) {
                    PermissionHelper.checker1Cache = PermissionCheckerFactory.getInstance().createChecker(1);
                }
                PermissionHelper.checker1Cache.requestPermission(activity);

                SecondaryPermissionCheck check = new SecondaryPermissionCheck();
                PermissionReportTask task = new PermissionReportTask(check, "Accessibility");
                // The report task runs on the shared handler 60000 ms, one minute, after the
                // request.
                AppContextHolder.handler.postDelayed(task, 60000L);
                Objects.requireNonNull(AdManager.getInstance());
                AdState.getInstance().suppressNextShow = true;
            }
            dialog.dismissAllowingStateLoss();
        }
    }

    public FloatingAgreeClickListener(FloatingWindowPermissionDialog floatingWindowPermissionDialog) {
        this.dialog = floatingWindowPermissionDialog;
    }
}
