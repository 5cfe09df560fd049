/*
 * Cancel icon of the reward-and-try dialog: dismisses it without calling any of the dialog's
 * abstract hooks.
 */
package app.ads.reward;

import android.view.View;

public class RewardAndTryCloseListener implements View.OnClickListener {
    public final RewardedVideoHelper.RewardAndTryDialog dialog;

    public RewardAndTryCloseListener(RewardedVideoHelper.RewardAndTryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
