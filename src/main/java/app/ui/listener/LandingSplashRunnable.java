package app.ui.listener;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.ui.activity.LandingActivity;

/**
 * Ends the landing splash: stops the Lottie animation, then opens the main screen unless the
 * activity is already finishing.
 */
public final class LandingSplashRunnable implements Runnable {

    public final LandingActivity.LandingAnimatorListener listener;

    public final LottieAnimationView animationView;

    public LandingSplashRunnable(LandingActivity.LandingAnimatorListener listener, LottieAnimationView animationView) {
        this.listener = listener;
        this.animationView = animationView;
    }

    @Override
    public final void run() {
        LandingActivity.LandingAnimatorListener animatorListener = this.listener;
        LottieAnimationView lottieView = this.animationView;
        LandingActivity landingActivity = animatorListener.activity;
        // The animation is cancelled in every case, even when the activity is closing.
        lottieView.cancelAnimation();
        if (!landingActivity.isFinishing()) {
            landingActivity.openMainActivity(true);
        }
    }
}
