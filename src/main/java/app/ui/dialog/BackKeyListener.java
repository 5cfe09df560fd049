/*
 * Dialog key listener that runs the pack-received fragment's pending runnable when the back key is
 * seen, then lets the dialog handle the key as usual.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PackReceivedDialogFragment fragment;

    public BackKeyListener(PackReceivedDialogFragment packReceivedDialogFragment) {
        this.fragment = packReceivedDialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        PackReceivedDialogFragment packReceivedDialogFragment = this.fragment;
        // Key code 4 is KeyEvent.KEYCODE_BACK. There is no action check, so the down and the up
        // event of one press each run the runnable.
        if (i == 4) {
            Runnable runnable = packReceivedDialogFragment.pendingRunnable;
            if (runnable != null) {
                runnable.run();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs.
        return false;
    }
}
