/*
 * Handles clicks in the music library's pro-upgrade dialog: it logs the click, opens the pro
 * license upgrade screen and then closes the dialog after half a second.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

public final class ProUpgradeClickListener implements View.OnClickListener {
    public final MusicLibraryDialog.ProUpgradeDialog dialog;
    public ProUpgradeClickListener(MusicLibraryDialog.ProUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MusicLibraryDialog.ProUpgradeDialog dialog = this.dialog;
        AnalyticsManager.getInstance().trackEvent("music_start_pro_upgrade_page", null);
        Context context = dialog.getContext();
        // With no context, nothing is started and the dialog stays open; only the analytics event
        // is sent.
        if (context != null) {
            dialog.startActivity(new Intent(context, ProLicenseUpgradeActivity.class));
            // The handler is created on first use and kept on the dialog, so later clicks reuse
            // it.
            if (dialog.handler == null) {
                dialog.handler = new MusicLibraryDialog.ProUpgradeDialog.ProUpgradeHandler(null);
            }
            // Close the dialog shortly after the upgrade page has been opened
            dialog.handler.postDelayed(() -> dialog.dismissAllowingStateLoss(), 500L);
        }
    }
}
