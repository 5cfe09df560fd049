/*
 * Runs the dialog's onClaim action when the back key is released while this listener is attached.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class SingleReceivedBackKeyListener implements DialogInterface.OnKeyListener {
    public final SingleReceivedDialog dialog;

    public SingleReceivedBackKeyListener(SingleReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        SingleReceivedDialog fragment = this.dialog;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && fragment.onClaim != null) {
            fragment.onClaim.run();
        }
        // Returning false leaves the key event unconsumed, so the dialog's normal back handling
        // still runs after onClaim.
        return false;
    }
}
