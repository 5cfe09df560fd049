/*
 * Debug dialog fragment that inflates a layout with three text options and gives each one a click
 * listener built around this dialog. Each listener gets the dialog itself, so it can reach the
 * public listener field. This class only declares that field and leaves it for outside code to
 * set.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ColorFillDebugDialog extends DialogFragment {

    /**
     * Receiver for debug choices; stays null until it is set from outside.
     */
    public DebugListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_color_fill_debug, container, false);

        AppCompatTextView tvAutoFillSpeed = view.findViewById(R.id.tv_auto_fill_speed);
        AppCompatTextView tvAutoFill = view.findViewById(R.id.tv_auto_fill);
        AppCompatTextView tvShowPicInformation = view.findViewById(R.id.tv_show_pic_information);

        tvAutoFill.setOnClickListener(new ConfirmClickListener(this));

        tvAutoFillSpeed.setOnClickListener(new AutoPaintSpeedClickListener(this));

        tvShowPicInformation.setOnClickListener(new ShowPicInfoClickListener(this));

        return view;
    }

    /**
     * Callbacks for debug toggles. Implementers supply the two change methods, and onConfirm comes
     * with a default.
     */
    public interface DebugListener {
        void onAutoFillChanged(Boolean autoFill);

        void onFillSpeedChanged(Boolean fastSpeed);

        // Auto fill confirmed
        default void onConfirm(Boolean confirmed) {
            // A confirmation is reported as an auto-fill change with the same value, so overriding
            // onAutoFillChanged also changes what onConfirm does.
            onAutoFillChanged(confirmed);
        }
    }


}
