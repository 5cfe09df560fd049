/*
 * Floating action button counterpart of ShowDialogClickListener: callback a builds a fresh music
 * library dialog and passes it to showIfNotAdded with the color fill activity's fragment manager.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

import app.ui.dialog.MusicLibraryDialog;

public class ShowDialogFabListener implements FloatingActionButton.a {
    public final ColorFillActivity activity;

    public ShowDialogFabListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(FloatingActionButton fab) {
        new MusicLibraryDialog().showIfNotAdded(activity.getSupportFragmentManager());
    }
}
