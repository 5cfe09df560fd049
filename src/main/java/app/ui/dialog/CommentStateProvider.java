package app.ui.dialog;

public final class CommentStateProvider implements c.b.a.d0.e_2 {
    public final FinishArtShowDialogFragment fragment;

    public CommentStateProvider(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    /**
     * Ignores the argument and returns firstMoreColor as it is when called.
     */
    @Override
    public final Object a(c.b.a.d0.b_2 info) {
        return this.fragment.firstMoreColor;
    }
}
