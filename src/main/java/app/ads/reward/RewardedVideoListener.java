/*
 * Implements the unlock loading dialog's listener interface on behalf of a
 * MainRewardedVideoActivity, kept in a final field.
 */
package app.ads.reward;

import app.ui.dialog.UnlockLoadingDialogFragment;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;

public class RewardedVideoListener implements UnlockLoadingDialogFragment.UnlockListener {
    public final MainRewardedVideoActivity activity;

    public RewardedVideoListener(MainRewardedVideoActivity activity) {
        this.activity = activity;
    }

}
