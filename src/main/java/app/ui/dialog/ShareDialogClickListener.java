/*
 * Click handler in the share dialog. It reports content type 1 to the target fragment when that
 * fragment implements ShareContentTypeListener, and then dismisses the dialog with state loss
 * allowed in either case.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ShareDialogClickListener implements View.OnClickListener {

    public final ShareDialog dialog;

    public ShareDialogClickListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog = this.dialog;
        Fragment targetFragment = shareDialog.getTargetFragment();
        if (targetFragment instanceof ShareDialog.ShareContentTypeListener) {
            ((ShareDialog.ShareContentTypeListener) targetFragment).onShareContentTypeSelected(1);
        }
        shareDialog.dismissAllowingStateLoss();
    }
}
