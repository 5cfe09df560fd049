/*
 * Permission-request callback that starts the finish-art-show dialog's download when the boolean
 * result is true and does nothing otherwise.
 */
package app.ui.dialog;

import java.util.List;

import app.common.permission.PermissionRequester;

public final class LoadCompleteListener implements PermissionRequester.Callback {
    public final FinishArtShowDialogFragment fragment;

    public LoadCompleteListener(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    @Override
    public final void onResult(List list, List list2, boolean z) {
        if (z) {
            this.fragment.startDownload();
        }
    }
}
