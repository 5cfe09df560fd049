/*
 * Permission callback for the plot dialog: when the request reports back, it saves the dialog's
 * picture only if the boolean result is true, and it ignores both lists.
 */
package app.ui.dialog;

import java.util.List;

import app.common.permission.PermissionRequester;

public final class ArtShowRefreshListener implements PermissionRequester.Callback {
    public final ChallengeSuffixPlotDialog dialog;

    public ArtShowRefreshListener(ChallengeSuffixPlotDialog challengeSuffixPlotDialog) {
        this.dialog = challengeSuffixPlotDialog;
    }

    @Override
    public final void onPermissionResult(List list, List list2, boolean z) {
        ChallengeSuffixPlotDialog challengeSuffixPlotDialog = this.dialog;
        // When z is false nothing is saved and no message is shown from here.
        if (z) {
            challengeSuffixPlotDialog.savePicture();
        }
    }
}
