/*
 * Flips the sound setting each time the floating button's callback a fires and swaps the icon to
 * match. On becomes off with the sounds-off icon; off becomes on with the sounds-on icon. The icon
 * is set on the stored button, not on the fab argument.
 */
package app.ui.listener;

import app.prefs.AppPrefs;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class SoundToggleListener implements FloatingActionButton.a {
    public final ColorFillActivity activity;
    public final FloatingActionButton button;

    public SoundToggleListener(ColorFillActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void a(FloatingActionButton fab) {
        // The current state is read from AppPrefs on every call, so it stays correct even if sound
        // was changed elsewhere.
        if (AppPrefs.isSoundEnabled(activity)) {
            AppPrefs.setSoundEnabled(activity, false);
            button.setIcon(R.drawable.ic_vector_coloring_sounds_off);
        } else {
            AppPrefs.setSoundEnabled(activity, true);
            button.setIcon(R.drawable.ic_vector_coloring_sounds_on);
        }
    }
}
