/*
 * Lottie value callback that answers each frame with the finishing dialog's current
 * secondMoreColor, which is read again every time Lottie asks.
 */
package app.ui.dialog;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ValueProvider implements SimpleLottieValueCallback<Integer> {
    public final FinishArtShowDialogFragment dialog;
    public ValueProvider(FinishArtShowDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Integer getValue(LottieFrameInfo<Integer> context) {
        return dialog.secondMoreColor;
    }
}
