/*
 * Builds a dialog telling the user the in-app license is already purchased, with a got-it button
 * that has no listener and a contact button. A subclass supplies onContactUsClicked, which runs
 * only when the contact button is tapped. The onDismiss override just calls the base class.
 */
package license.upgrade.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.progress.BaseDialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public abstract class AlreadyPurchasedDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getContext());
        builder.messageResId = R.string.dialog_message_already_purchase_iab_license;
        builder.setPositiveButton(R.string.got_it, null);
        builder.setNegativeButton(R.string.contact_us, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onContactUsClicked();
            }
        });
        return builder.build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public abstract void onContactUsClicked();
}
