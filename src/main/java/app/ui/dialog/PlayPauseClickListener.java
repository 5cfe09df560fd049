/*
 * Click listener that flips the view's selected state, then starts the dialog's player if the view
 * is now selected and pauses it otherwise.
 */
package app.ui.dialog;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final ChristmasDialog fragment;

    public PlayPauseClickListener(ChristmasDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ChristmasDialog fragment = this.fragment;
        boolean selected = !v.isSelected();
        v.setSelected(selected);
        // The flip happens before this check, so the view's state changes even when there is no
        // player.
        if (fragment.player != null) {
            if (v.isSelected()) {
                fragment.player.start();
                return;
            }
            fragment.player.pause();
        }
    }
}
