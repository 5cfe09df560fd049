/*
 * Key listener for the finish-art-show dialog that takes over the back key. It consumes both the
 * press and the release but calls handleBackClick only on release, and leaves every other key to
 * the dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Objects;

public final class FinishArtShowBackKeyListener implements DialogInterface.OnKeyListener {
    public final FinishArtShowDialogFragment fragment;

    public FinishArtShowBackKeyListener(FinishArtShowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        FinishArtShowDialogFragment owner = this.fragment;
        boolean consumed;
        Objects.requireNonNull(owner);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.handleBackClick();
            }
            // Consuming the down event as well keeps the dialog's own back handling from seeing
            // the key.
            consumed = true;
        } else {
            consumed = false;
        }
        return consumed;
    }
}
