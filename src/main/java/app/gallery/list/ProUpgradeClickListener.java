/*
 * Click handler that launches the pro license upgrade screen from the stored context. It ignores
 * the click when that context is null.
 */
package app.gallery.list;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import app.common.Logger2;

public final class ProUpgradeClickListener implements View.OnClickListener {
    public final Context context;

    public ProUpgradeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Logger2 logger = GalleryFragment.LOG;
        if (context != null) {
            ProLicenseUpgradeActivity.launch(context);
        }
    }
}
