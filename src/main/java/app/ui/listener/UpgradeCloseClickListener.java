/*
 * Click handler that closes the pro license upgrade screen by finishing the activity it holds.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

public final class UpgradeCloseClickListener implements View.OnClickListener {
    public final ProLicenseUpgradeActivity activity;

    public UpgradeCloseClickListener(ProLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
