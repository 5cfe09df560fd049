/*
 * Handles the cancel button of the color-fill exit confirmation dialog. It logs
 * color_fill_click_exit_confirm_cancel and closes only the dialog; the coloring screen stays open.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.Objects;

public final class ExitConfirmCancelListener implements View.OnClickListener {
    public final ColorFillActivity.ExitConfirmDialogFragment fragment;

    // 构造函数，传入ExitConfirmDialogFragment对象
    public ExitConfirmCancelListener(ColorFillActivity.ExitConfirmDialogFragment exitConfirmDialogFragment) {
        this.fragment = exitConfirmDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorFillActivity.ExitConfirmDialogFragment exitConfirmDialogFragment = this.fragment;
        Objects.requireNonNull(exitConfirmDialogFragment);
        AnalyticsManager.getInstance().trackEvent("color_fill_click_exit_confirm_cancel", null);
        // dismissAllowingStateLoss does not throw if the host's state has already been saved, so a
        // late tap still closes the dialog.
        exitConfirmDialogFragment.dismissAllowingStateLoss();
    }
}
