package app.ui.dialog;

import c.b.a.d0.b_2;
import c.b.a.d0.e_2;

public final class ValueProvider implements e_2 {
    public final FinishArtShowDialogFragment dialog;
    public ValueProvider(FinishArtShowDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object a(b_2 context) {
        // Reads the field at call time, so later changes to the count are returned.
        return dialog.rewardCoinCount;
    }
}
