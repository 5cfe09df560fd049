/*
 * Closes the store's exchange confirmation dialog on click. It uses dismissAllowingStateLoss, so a
 * tap after the activity has saved its state does not throw.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

public final class StoreDialogDismissListener implements View.OnClickListener {
    public final StoreActivity.ExchangeConfirmDialog dialog;

    public StoreDialogDismissListener(StoreActivity.ExchangeConfirmDialog exchangeConfirmDialog) {
        dialog = exchangeConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}
