/*
 * Passes share-method clicks from the adapter to the host. The selected method's name reaches the
 * activity only when it implements the dialog's ShareMethodListener, and the share dialog is
 * dismissed in every case.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.adapter.ShareMethodAdapter;

// 分享 到不同 platform
public final class ItemSelectListener implements ShareMethodAdapter.ShareMethodListener {
    public final ShareDialogWhatsApp dialog;

    public ItemSelectListener(ShareDialogWhatsApp shareDialogWhatsApp) {
        dialog = shareDialogWhatsApp;
    }

    @Override
    public final void onShareMethodClick(View view, ShareMethodAdapter.ShareMethod shareMethod, int i) {
        FragmentActivity activity = this.dialog.getActivity();

        if (activity instanceof ShareDialogWhatsApp.ShareMethodListener) {
            ((ShareDialogWhatsApp.ShareMethodListener) activity).onShareMethodSelected(shareMethod.name);
        }
        this.dialog.dismissAllowingStateLoss();
    }
}
