/*
 * Cancel icon of the simple reward dialog: only dismisses it, with no hook called.
 */
package app.ads.reward;

import android.view.View;

public class RewardDialogCloseListener implements View.OnClickListener {
    public final RewardedVideoHelper.RewardDialog dialog;

    public RewardDialogCloseListener(RewardedVideoHelper.RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
