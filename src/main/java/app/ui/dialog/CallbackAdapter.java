package app.ui.dialog;

/**
 * Keeps a reference to the show dialog and overrides no callbacks.
 */
public class CallbackAdapter implements FinishArtReceiveDialogFragment.ReceiveCallback {
    public final FinishArtShowDialogFragment target;
    // The same dialog under the name FinishArtReceiveDialogFragment reads
    public final FinishArtShowDialogFragment dialog;

    public CallbackAdapter(FinishArtShowDialogFragment target) {
        this.target = target;
        this.dialog = target;
    }

}
