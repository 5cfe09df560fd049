/*
 * Closes the music library's pro upgrade dialog on click, with dismissAllowingStateLoss so the
 * dismissal works after state has been saved.
 */
package app.ui.dialog;

import android.view.View;

public final class MusicProUpgradeCloseClickListener implements View.OnClickListener {
    public final MusicLibraryDialog.ProUpgradeDialog dialog;
    public MusicProUpgradeCloseClickListener(MusicLibraryDialog.ProUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}
