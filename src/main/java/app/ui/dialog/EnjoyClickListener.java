/*
 * Click handler for the challenge dialog's enjoy button. When the dialog has an activity and
 * picture data, it opens ColorFillActivity for that picture with the source "challenge" and then
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class EnjoyClickListener implements View.OnClickListener {
    public final ChallengePrefixPlotDialog dialog;

    public EnjoyClickListener(ChallengePrefixPlotDialog challengePrefixPlotDialog) {
        this.dialog = challengePrefixPlotDialog;
    }

    @Override
    public final void onClick(View view) {
        ChallengePrefixPlotDialog challengePrefixPlotDialog = this.dialog;
        FragmentActivity activity = challengePrefixPlotDialog.getActivity();
        // A detached fragment returns a null activity, so the click is ignored.
        if (activity != null) {
            ColorFillInfo colorFillInfo = challengePrefixPlotDialog.colorFillInfo;
            // Without picture data, only an error is logged and the dialog stays open.
            if (colorFillInfo == null) {
                ChallengePrefixPlotDialog.LOG.error("tvEnjoy.onClick ===> mColorFillInfo == null", null);
                return;
            }
            ColorFillActivity.launch(activity, colorFillInfo, false, "challenge");
            challengePrefixPlotDialog.dismissAllowingStateLoss();
        }
    }
}
