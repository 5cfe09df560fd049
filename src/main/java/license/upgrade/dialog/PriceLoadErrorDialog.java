/*
 * Shows a one-button dialog reporting that product prices failed to load. Every dismissal first
 * runs the base onDismiss and then calls the subclass's onDialogDismissed, so the host can
 * respond, for example by closing or retrying.
 */
package license.upgrade.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.progress.BaseDialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public abstract class PriceLoadErrorDialog extends BaseDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_load_price_error);
        builder.messageResId = R.string.msg_price_load_error;
        builder.setPositiveButton(R.string.got_it, null);
        return builder.build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismissed();
    }

    public abstract void onDialogDismissed();
}
