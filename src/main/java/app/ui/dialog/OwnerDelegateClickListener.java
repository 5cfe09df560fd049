/*
 * Routes a click to the subscribe success dialog's closeAndNotify, ignoring the clicked view.
 */
package app.ui.dialog;

import android.view.View;

public final class OwnerDelegateClickListener implements View.OnClickListener {
    public final SubscribeSuccessDialog owner;

    public OwnerDelegateClickListener(SubscribeSuccessDialog _owner) {
        owner = _owner;
    }

    @Override
    public final void onClick(View it) {
        owner.closeAndNotify();
    }
}
