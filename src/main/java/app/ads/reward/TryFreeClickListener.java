/*
 * Try-free control of the reward-and-try dialog: runs the dialog's onTryFree hook first, then
 * dismisses the dialog.
 */
package app.ads.reward;

import android.view.View;

public class TryFreeClickListener implements View.OnClickListener {
    public final RewardedVideoHelper.RewardAndTryDialog dialog;

    public TryFreeClickListener(RewardedVideoHelper.RewardAndTryDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.onTryFree();
        dialog.dismiss();
    }

}
