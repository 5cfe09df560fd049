/*
 * Closes the ChallengeSuffixPlotDialog when the view it is set on is tapped.
 */
package app.ui.dialog;

import android.view.View;

public final class ChallengeSuffixPlotCloseClickListener implements View.OnClickListener {
    public final ChallengeSuffixPlotDialog dialog;

    public ChallengeSuffixPlotCloseClickListener(ChallengeSuffixPlotDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Allowing state loss lets the close go through even after the host has saved its state.
        this.dialog.dismissAllowingStateLoss();
    }
}
