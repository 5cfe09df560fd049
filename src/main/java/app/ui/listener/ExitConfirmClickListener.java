/*
 * Handles the confirm button of the color-fill exit dialog. It logs an analytics event, tells the
 * hosting ColorFillActivity to exit if the dialog is still attached to one, and then dismisses the
 * dialog.
 */
package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ExitConfirmClickListener implements View.OnClickListener {
    private final ColorFillActivity.ExitConfirmDialogFragment dialog;

    public ExitConfirmClickListener(ColorFillActivity.ExitConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsManager.getInstance().trackEvent("color_fill_click_exit_confirm_exit", null);
        ColorFillActivity colorFillActivity = (ColorFillActivity) dialog.getActivity();
        if (colorFillActivity != null) {
            colorFillActivity.onExitConfirmed();
        }
        // dismissAllowingStateLoss lets the dialog close even after the activity's state has been
        // saved, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }
}
