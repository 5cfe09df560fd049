/*
 * Confirm-button handler for ChristmasDialog that opens GreetingCardActivity and dismisses the
 * dialog; when the dialog has no context it does nothing, so the dialog stays open.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

public final class GreetingCardClickListener implements View.OnClickListener {
  public final ChristmasDialog dialog;

  public GreetingCardClickListener(ChristmasDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    final Context context;
    if ((context = dialog.getContext()) != null) {
      GreetingCardActivity.start(context);
      dialog.dismissAllowingStateLoss();
    }
  }
}
