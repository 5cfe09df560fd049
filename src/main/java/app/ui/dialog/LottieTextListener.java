/*
 * Adds color overrides to a Lottie animation once its composition loads, based on two color fields
 * of FinishArtShowDialogFragment. A field value of zero leaves the animation's own colors for the
 * matching layers.
 */
package app.ui.dialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;

public final class LottieTextListener implements com.airbnb.lottie.LottieOnCompositionLoadedListener {
    public final FinishArtShowDialogFragment fragment;
    public final LottieAnimationView animationView;

    @Override
    public final void onCompositionLoaded(com.airbnb.lottie.LottieComposition composition) {
        FinishArtShowDialogFragment fragment = this.fragment;
        LottieAnimationView animationView = this.animationView;
        // The "**" key path matches every descendant of the named layer, so the whole layer group
        // is recolored.
        if (fragment.firstMoreColor != 0) {
            KeyPath path = new KeyPath("大后", "**");
            Integer property = LottieProperty.COLOR;
            animationView.addValueCallback(path, property, new CommentStateProvider(fragment));
        }

        // The second color covers two named layers plus six numbered layers, each through its own
        // value provider.
        if (fragment.secondMoreColor != 0) {
            KeyPath path = new KeyPath("小后", "**");
            Integer property = LottieProperty.COLOR;
            animationView.addValueCallback(path, property, new SettingsProvider(fragment));
            path = new KeyPath("小前", "**");
            animationView.addValueCallback(path, property, new CommentListStateProvider(fragment));

            // The loop counter advances inside the key expression: i runs from 0 to 5, and the
            // pre-increment produces the suffixes 1 through 6.
            for(int i = 0; i < 6; ) {
                path = new KeyPath(new StringBuilder("心").append(++i).toString(), "**");
                property = LottieProperty.COLOR;
                animationView.addValueCallback(path, property, new ValueProvider(fragment));
            }
        }

    }

    public LottieTextListener(FinishArtShowDialogFragment fragment, LottieAnimationView animationView) {
        this.fragment = fragment;
        this.animationView = animationView;
    }
}
