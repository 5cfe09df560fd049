/*
 * Click listener that runs the pack-received fragment's pending runnable, if one is set, and then
 * dismisses the fragment allowing state loss in either case.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissWithCallbackClickListener implements View.OnClickListener {
    public final PackReceivedDialogFragment fragment;

    public DismissWithCallbackClickListener(PackReceivedDialogFragment packReceivedDialogFragment) {
        this.fragment = packReceivedDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PackReceivedDialogFragment packReceivedDialogFragment = this.fragment;
        Runnable runnable = packReceivedDialogFragment.pendingRunnable;
        if (runnable != null) {
            // The runnable runs before dismissal, so it executes while the dialog is still
            // showing.
            runnable.run();
            packReceivedDialogFragment.dismissAllowingStateLoss();
            return;
        }
        packReceivedDialogFragment.dismissAllowingStateLoss();
    }
}
