/*
 * Keeps a ChallengeSuffixPlotDialog open against the back key while its video container is
 * visible.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ChallengeSuffixPlotBackKeyListener implements DialogInterface.OnKeyListener {
    public final ChallengeSuffixPlotDialog dialog;

    public ChallengeSuffixPlotBackKeyListener(ChallengeSuffixPlotDialog challengeSuffixPlotDialog) {
        this.dialog = challengeSuffixPlotDialog;
    }

    // 生成视频期间拦截返回键
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        ChallengeSuffixPlotDialog challengeSuffixPlotDialog = this.dialog;
        // 4 is KeyEvent.KEYCODE_BACK and 0 is View.VISIBLE; returning true consumes both the down
        // and up events, while a null or hidden container lets back through.
        if (i == 4 && challengeSuffixPlotDialog.videoContainer != null && challengeSuffixPlotDialog.videoContainer.getVisibility() == 0) {
            return true;
        }
        return false;
    }
}
