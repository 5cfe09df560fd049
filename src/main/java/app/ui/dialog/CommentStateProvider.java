/*
 * Lottie value callback that hands Lottie the finish-art-show dialog's current firstMoreColor on
 * every request, so changes to that field show on later reads.
 */
package app.ui.dialog;

public final class CommentStateProvider implements com.airbnb.lottie.value.SimpleLottieValueCallback<Integer> {
    public final FinishArtShowDialogFragment fragment;

    public CommentStateProvider(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    @Override
    public final Integer getValue(com.airbnb.lottie.value.LottieFrameInfo<Integer> info) {
        return this.fragment.firstMoreColor;
    }
}
