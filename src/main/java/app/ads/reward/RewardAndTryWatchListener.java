/*
 * Watch button of the reward-and-try dialog: runs the dialog's onWatchVideo hook first, then
 * dismisses the dialog.
 */
package app.ads.reward;

import android.view.View;

public class RewardAndTryWatchListener implements View.OnClickListener {
    public final RewardedVideoHelper.RewardAndTryDialog dialog;

    public RewardAndTryWatchListener(RewardedVideoHelper.RewardAndTryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onWatchVideo();
        dialog.dismiss();
    }

}
