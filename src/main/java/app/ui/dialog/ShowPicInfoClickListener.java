/*
 * On click, dismisses the colour fill debug dialog and then calls its listener's
 * onFillSpeedChanged with true.
 */
package app.ui.dialog;

import android.view.View;

public final class ShowPicInfoClickListener implements View.OnClickListener {
    public final ColorFillDebugDialog dialog;

    public ShowPicInfoClickListener(ColorFillDebugDialog colorFillDebugDialog) {
        this.dialog = colorFillDebugDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        dialog.listener.onFillSpeedChanged(Boolean.TRUE);
    }
}
