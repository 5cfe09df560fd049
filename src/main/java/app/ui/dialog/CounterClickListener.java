/*
 * Handles a click on the music dialog's mode control. It switches the host's playMode between 0
 * and 1, refreshes the mode label if it exists and reports the new mode to the activity when that
 * activity implements MusicLibraryListener.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class CounterClickListener implements View.OnClickListener {

    public final MusicLibraryDialog host;

    public CounterClickListener(MusicLibraryDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        MusicLibraryDialog dialog = this.host;

        // Toggle between the two play modes.
        dialog.playMode++;
        // Wraps at the top only: 0 goes to 1 and 1 goes to 0, and any value above 1 after the
        // increment resets to 0.
        if (dialog.playMode > 1) {
            dialog.playMode = 0;
        }

        if (dialog.modeText != null) {
            dialog.refreshModeText();
        }

        FragmentActivity activity = dialog.getActivity();
        if (activity instanceof MusicLibraryDialog.MusicLibraryListener) {
            ((MusicLibraryDialog.MusicLibraryListener) activity).onPlayModeChanged(dialog.playMode);
        }
    }
}
