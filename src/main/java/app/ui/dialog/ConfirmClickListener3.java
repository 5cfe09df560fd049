package app.ui.dialog;

import android.view.View;

public final class ConfirmClickListener3 implements View.OnClickListener {
  public final SubscribeSuccessDialog dialog;

  public ConfirmClickListener3(SubscribeSuccessDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // A confirm tap is handled entirely by closeAndNotify on the dialog.
    dialog.closeAndNotify();
  }
}
