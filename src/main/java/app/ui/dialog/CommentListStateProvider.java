package app.ui.dialog;

public final class CommentListStateProvider implements c.b.a.d0.e_2 {
    public final FinishArtShowDialogFragment fragment;

    public CommentListStateProvider(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    /**
     * Same as CommentStateProvider, but returns secondMoreColor as it is when called.
     */
    @Override
    public final Object a(c.b.a.d0.b_2 info) {
        return this.fragment.secondMoreColor;
    }
}
