/*
 * Click handler for the debug fill dialog that opens a new auto paint speed dialog through the
 * owner's fragment manager, under the tag AutoPaintSpeedDialogFragment.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public final class AutoPaintSpeedClickListener implements View.OnClickListener {
    public final ColorFillDebugDialog fragment;

    public AutoPaintSpeedClickListener(ColorFillDebugDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ColorFillDebugDialog owner = this.fragment;
        // Fails fast with a NullPointerException if the listener was built without its owning
        // dialog.
        Objects.requireNonNull(owner);
        AutoPaintSpeedDialog speedDialog = new AutoPaintSpeedDialog();
        FragmentManager fragmentManager = owner.getFragmentManager();
        speedDialog.show(fragmentManager, "AutoPaintSpeedDialogFragment");
    }
}
