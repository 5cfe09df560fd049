/*
 * Back-key handler for the comment dialog that dismisses it on key-down and consumes that event.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class FragmentBackKeyListener implements DialogInterface.OnKeyListener {
    public final CommentDialogFragment fragment;


    public FragmentBackKeyListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.dismiss();
            // Returning true stops the dialog's default back handling. The key-up and all other
            // keys return false.
            return true;
        }
        return false;
    }
}
