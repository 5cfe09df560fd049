/*
 * Close icon of the loading reward dialog: runs the dialog's onClose hook first, then dismisses
 * the dialog.
 */
package app.ads.reward;

import android.view.View;

public class LoadingDialogCloseListener implements View.OnClickListener {
    public final RewardedVideoHelper.LoadingRewardDialog dialog;

    public LoadingDialogCloseListener(RewardedVideoHelper.LoadingRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClose();
        dialog.dismiss();
    }

}
