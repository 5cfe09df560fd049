/*
 * Handles the close button of FacebookRewardDialog: it logs a close event with the picture id,
 * saves the bonus item when the activity and picture info are present, and then dismisses the
 * dialog.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;

public class BonusCloseListener implements View.OnClickListener {
    public final FacebookRewardDialog owner;

    public BonusCloseListener(FacebookRewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().trackEvent("bonus_dialog_close", AnalyticsManager.EventParams.commonParams(this.owner.picId));
        FragmentActivity activity = this.owner.getActivity();
        // A null colorFill or a detached fragment skips the save, but the dialog is still
        // dismissed.
        if (activity != null && this.owner.colorFill != null) {
            FacebookRewardDialog.saveBonusItem(this.owner, activity);
        }
        this.owner.dismiss();
    }
}
