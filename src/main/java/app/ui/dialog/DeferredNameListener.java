/*
 * Permission-request callback that calls the challenge dialog's startShareTask with the path saved
 * at construction when the boolean result is true. It does nothing when the result is false.
 */
package app.ui.dialog;

import java.util.List;

import app.common.permission.PermissionRequester;

public final class DeferredNameListener implements PermissionRequester.Callback {
    public final ChallengeSuffixPlotDialog dialog;
    public final String path;

    public DeferredNameListener(ChallengeSuffixPlotDialog challengeSuffixPlotDialog, String str) {
        this.dialog = challengeSuffixPlotDialog;
        this.path = str;
    }

    @Override
    public final void onResult(List list, List list2, boolean z) {
        ChallengeSuffixPlotDialog challengeSuffixPlotDialog = this.dialog;
        String str = this.path;
        // The two lists are ignored; only the boolean decides.
        if (z) {
            challengeSuffixPlotDialog.startShareTask(str);
        }
    }
}
