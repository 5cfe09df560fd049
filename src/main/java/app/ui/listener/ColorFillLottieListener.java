/*
 * Animator listener for a Lottie effect on the coloring screen: on start it locks the zoom view
 * and tints the animation, and on end it removes the view from the layout.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillLottieListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;
    public final LottieAnimationView lottieView;
    public final int color;

    public ColorFillLottieListener(ColorFillActivity activity, LottieAnimationView lottieView, int color) {
        this.activity = activity;
        this.lottieView = lottieView;
        this.color = color;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE also frees the space the view took up in its parent.
        lottieView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.zoomImageView.setZoomImageViewFixed(true);
        // The "**" key path matches every layer, so every COLOR property is replaced by the single
        // color given at construction.
        lottieView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR, new LottieValueCallback<>(Integer.valueOf(color)));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
