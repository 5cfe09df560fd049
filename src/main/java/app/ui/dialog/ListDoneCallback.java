/*
 * Permission callback that passes the image at imagePath to JigsawCompleteDialog.shareImage once
 * the requested permissions are granted. On denial it does nothing.
 */
package app.ui.dialog;

import java.util.List;

import app.common.permission.PermissionRequester;

public final class ListDoneCallback implements PermissionRequester.Callback {
    public final JigsawCompleteDialog dialog;
    public final String imagePath;

    public ListDoneCallback(JigsawCompleteDialog jigsawCompleteDialog, String imagePath) {
        this.dialog = jigsawCompleteDialog;
        this.imagePath = imagePath;
    }

    @Override
    public final void onPermissionResult(List list, List list2, boolean granted) {
        JigsawCompleteDialog jigsawCompleteDialog = this.dialog;
        String imagePath = this.imagePath;
        if (granted) {
            jigsawCompleteDialog.shareImage(imagePath);
        }
    }
}
