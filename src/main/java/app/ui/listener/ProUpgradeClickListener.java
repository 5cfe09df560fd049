/*
 * On click, hands the upgrade activity to AppForegroundChecker.open and does nothing else.
 */
package app.ui.listener;

import android.view.View;

import app.file.AppForegroundChecker;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

public class ProUpgradeClickListener implements View.OnClickListener {
    public final ProLicenseUpgradeActivity activity;

    public ProUpgradeClickListener(ProLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppForegroundChecker.open(activity);
    }
}
