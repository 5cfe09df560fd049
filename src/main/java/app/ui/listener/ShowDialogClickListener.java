/*
 * Each click on the color fill screen builds a fresh music library dialog and hands it to
 * showIfNotAdded with the activity's fragment manager.
 */
package app.ui.listener;

import android.view.View;

import app.ui.dialog.MusicLibraryDialog;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ShowDialogClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new MusicLibraryDialog().showIfNotAdded(activity.getSupportFragmentManager());
    }
}
