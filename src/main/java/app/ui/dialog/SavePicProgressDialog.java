/*
 * Progress dialog for saving a picture. It inflates its layout, sets the "please wait" text and
 * builds the dialog through BaseDialogFragment.Builder with the title hidden.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.progress.BaseDialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class SavePicProgressDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_save_pic_progress, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(getContext().getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.please_wait));
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
        builder.contentView = view;
        // 8 is View.GONE, which hides the builder's title.
        builder.titleVisibility = 8;
        return builder.create();
    }

}
