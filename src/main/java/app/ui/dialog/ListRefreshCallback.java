/*
 * Permission callback that starts JigsawCompleteDialog.downloadPicture only when granted is true.
 * A denial is ignored, and the two permission lists are not read.
 */
package app.ui.dialog;

import java.util.List;

import app.common.permission.PermissionRequester;

public final class ListRefreshCallback implements PermissionRequester.Callback {
    public final JigsawCompleteDialog dialog;

    public ListRefreshCallback(JigsawCompleteDialog jigsawCompleteDialog) {
        this.dialog = jigsawCompleteDialog;
    }

    @Override
    public final void onPermissionResult(List list, List list2, boolean granted) {
        if (granted) {
            this.dialog.downloadPicture();
        }
    }
}
