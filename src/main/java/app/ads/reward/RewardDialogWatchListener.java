/*
 * Watch button of the simple reward dialog: runs the dialog's onWatchVideo hook first, then
 * dismisses the dialog.
 */
package app.ads.reward;

import android.view.View;

public class RewardDialogWatchListener implements View.OnClickListener {
    public final RewardedVideoHelper.RewardDialog dialog;

    public RewardDialogWatchListener(RewardedVideoHelper.RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onWatchVideo();
        dialog.dismiss();
    }

}
