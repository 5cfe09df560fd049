/*
 * Connects the rewarded-ad progress dialog's cancel callback to the RewardedVideoHelper that
 * opened that dialog.
 */
package app.ads.reward;

import app.ui.dialog.RewardedAdProgressDialog;

public class LoadingCancelListener implements RewardedAdProgressDialog.CancelListener {
    public final RewardedVideoHelper rewardHelper;

    public LoadingCancelListener(RewardedVideoHelper rewardHelper) {
        this.rewardHelper = rewardHelper;
    }

}
