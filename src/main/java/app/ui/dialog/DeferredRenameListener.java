/*
 * Permission-request callback that calls the finish-art-show dialog's startShare with the path
 * given at construction when the boolean result is true, and ignores a false result.
 */
package app.ui.dialog;

import java.util.List;

import app.common.permission.PermissionRequester;

public final class DeferredRenameListener implements PermissionRequester.Callback {
    public final FinishArtShowDialogFragment fragment;
    public final String path;

    public DeferredRenameListener(FinishArtShowDialogFragment finishArtShowDialogFragment, String str) {
        this.fragment = finishArtShowDialogFragment;
        this.path = str;
    }

    @Override
    public final void onResult(List list, List list2, boolean z) {
        FinishArtShowDialogFragment finishArtShowDialogFragment = this.fragment;
        String str = this.path;
        // The lists passed in are not read; only the flag matters here.
        if (z) {
            finishArtShowDialogFragment.startShare(str);
        }
    }
}
