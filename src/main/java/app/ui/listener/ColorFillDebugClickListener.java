/*
 * Click handler that opens the color fill debug dialog on top of the activity it holds.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.ui.dialog.ColorFillDebugDialog;

public final class ColorFillDebugClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public ColorFillDebugClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ColorFillDebugDialog debugDialog = new ColorFillDebugDialog();
        // The activity's context must implement the dialog's DebugListener, otherwise this cast
        // throws ClassCastException.
        debugDialog.listener = (ColorFillDebugDialog.DebugListener) activity.context;
        debugDialog.show(activity.getSupportFragmentManager(), "ColoFillDebugFragment");
    }
}
