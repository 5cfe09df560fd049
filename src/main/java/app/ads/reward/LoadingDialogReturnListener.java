/*
 * Return button of the loading reward dialog: runs the dialog's onReturn hook first, then
 * dismisses the dialog.
 */
package app.ads.reward;

import android.view.View;

public class LoadingDialogReturnListener implements View.OnClickListener {
    public final RewardedVideoHelper.LoadingRewardDialog dialog;

    public LoadingDialogReturnListener(RewardedVideoHelper.LoadingRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onReturn();
        dialog.dismiss();
    }

}
