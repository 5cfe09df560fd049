package app.ui.dialog;

/**
 * Keeps a reference to the show dialog and overrides no callbacks.
 */
public class CallbackAdapter implements FinishArtReceiveDialogFragment.ReceiveCallback {
    public final FinishArtShowDialogFragment target;

    public CallbackAdapter(FinishArtShowDialogFragment target) {
        this.target = target;
    }

}
