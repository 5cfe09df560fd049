/*
 * Cancel button handler of the subscription success dialog that passes the click to the dialog's
 * closeAndNotify.
 */
package app.ui.dialog;

import android.view.View;

public final class SubscribeSuccessCancelClickListener implements View.OnClickListener {
  public final SubscribeSuccessDialog dialog;

  public SubscribeSuccessCancelClickListener(SubscribeSuccessDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.closeAndNotify();
  }
}
