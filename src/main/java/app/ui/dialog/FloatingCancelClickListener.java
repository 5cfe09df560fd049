/*
 * Click handler for the cancel button of the floating-window permission dialog: it logs the
 * cancellation and dismisses the dialog with state loss allowed, so dismissal does not fail after
 * the host has saved its state.
 */
package app.ui.dialog;

import android.view.View;

import java.util.Objects;

import app.analytics2.AnalyticsManager;

// 关闭 floating 引导窗口
public final class FloatingCancelClickListener implements View.OnClickListener {
    public final FloatingWindowPermissionDialog dialog;
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.dialog);
        AnalyticsManager.getInstance().trackEvent("floating_window_cancel_request_permission", null);
        this.dialog.dismissAllowingStateLoss();
    }

    public FloatingCancelClickListener(FloatingWindowPermissionDialog floatingWindowPermissionDialog) {
        this.dialog = floatingWindowPermissionDialog;
    }
}
