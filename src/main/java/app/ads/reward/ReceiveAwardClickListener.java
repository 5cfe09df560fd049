/*
 * Receive-award area of the loading reward dialog: runs onReceiveAward first, then dismisses the
 * dialog.
 */
package app.ads.reward;

import android.view.View;

public class ReceiveAwardClickListener implements View.OnClickListener {
    public final RewardedVideoHelper.LoadingRewardDialog dialog;

    public ReceiveAwardClickListener(RewardedVideoHelper.LoadingRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onReceiveAward();
        dialog.dismiss();
    }

}
