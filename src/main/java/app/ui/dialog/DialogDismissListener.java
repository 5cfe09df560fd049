/*
 * Cleans up the unlock loading dialog's countdown when the dialog closes. It drops every pending
 * callback and message on the countdown handler, since a null token matches all of them, and it
 * resets the counter to 10 for the next showing.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final UnlockLoadingDialogFragment owner;

    public DialogDismissListener(UnlockLoadingDialogFragment _owner) {
        owner = _owner;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        final UnlockLoadingDialogFragment owner = this.owner;
        Handler handler = owner.countdownHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Clearing the field keeps the null check above from running twice for the same
            // handler.
            owner.countdownHandler = null;
        }
        owner.countdown = 10;
    }
}
