/*
 * Lottie value callback that returns the finish-art-show dialog's current secondMoreColor each
 * time Lottie asks, so later changes to that field are picked up.
 */
package app.ui.dialog;

public final class CommentListStateProvider implements com.airbnb.lottie.value.SimpleLottieValueCallback<Integer> {
    public final FinishArtShowDialogFragment fragment;

    public CommentListStateProvider(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.fragment = finishArtShowDialogFragment;
    }

    @Override
    public final Integer getValue(com.airbnb.lottie.value.LottieFrameInfo<Integer> info) {
        return this.fragment.secondMoreColor;
    }
}
