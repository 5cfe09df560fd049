/*
 * Shared key listener for the jigsaw-complete dialog that consumes keycode 4, the back key, on
 * press and release, so back does nothing; other keys pass on.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.common.Logger2;

public final class JigsawCompleteBackKeyListener implements DialogInterface.OnKeyListener {
    public static final JigsawCompleteBackKeyListener INSTANCE = new JigsawCompleteBackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        Logger2 logger = JigsawCompleteDialog.logger;
        return i == 4;
    }
}
