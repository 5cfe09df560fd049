/*
 * Click listener that closes the music library dialog with dismissAllowingStateLoss, so the dialog
 * still closes after the activity has saved its state.
 */
package app.ui.dialog;

import android.view.View;

public final class MusicLibraryCloseClickListener implements android.view.View.OnClickListener {
    public final MusicLibraryDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }

    public MusicLibraryCloseClickListener(MusicLibraryDialog dialog) {
        this.dialog = dialog;
    }
}
