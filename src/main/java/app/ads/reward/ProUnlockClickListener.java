/*
 * Pro-unlock area of the reward-and-try dialog: runs the dialog's onProUnlock hook first, then
 * dismisses the dialog.
 */
package app.ads.reward;

import android.view.View;

public class ProUnlockClickListener implements View.OnClickListener {
    public final RewardedVideoHelper.RewardAndTryDialog dialog;

    public ProUnlockClickListener(RewardedVideoHelper.RewardAndTryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onProUnlock();
        dialog.dismiss();
    }

}
