/*
 * Confirm action of the honor badge upgrade dialog: it opens HonorActivity when the fragment still
 * has a context, then dismisses the dialog in either case, allowing state loss.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class HonorActivityClickListener implements View.OnClickListener {
    public final HonorBadgeUpgradeDialog dialog;

    public HonorActivityClickListener(HonorBadgeUpgradeDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        HonorBadgeUpgradeDialog dialog1 = dialog;
        Context context = dialog1.getContext();
        // getContext is null once the fragment is detached, and Fragment.startActivity would throw
        // in that state.
        if (context != null) {
            Intent intent = new Intent(context, HonorActivity.class);
            dialog1.startActivity(intent);
        }
        dialog1.dismissAllowingStateLoss();
    }
}
