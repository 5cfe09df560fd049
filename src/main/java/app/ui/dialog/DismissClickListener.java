/*
 * Click handler that closes the LuckyRewardDialog with dismissAllowingStateLoss, so the dismissal
 * still runs after the host's state has been saved.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final LuckyRewardDialog dialog;

    public DismissClickListener(LuckyRewardDialog luckyRewardDialog) {
        this.dialog = luckyRewardDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
