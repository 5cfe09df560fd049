/*
 * Fades out and shrinks the activity's gift tip layout when run, and hands the layout and the gift
 * node to a HideAnimatorListener for the animator's lifecycle callbacks.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.AnticipateInterpolator;

public final class ColorFillHideAnimTask
implements Runnable {
    public final ColorFillAnimationEndAdapter host;

    public ColorFillHideAnimTask(ColorFillAnimationEndAdapter colorFillAnimationEndAdapter) {
        this.host = colorFillAnimationEndAdapter;
    }

    @Override
    public final void run() {
        if (this.host.activity.giftTipLayout != null) {
            // Alpha goes from 1 to 0 while both scales go from 1 to 0.5, so at the end the tip is
            // invisible at half size.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((Object)this.host.activity.giftTipLayout, (PropertyValuesHolder[])new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat((String)"alpha", (float[])new float[]{1.0f, 0.0f}), PropertyValuesHolder.ofFloat((String)"scaleX", (float[])new float[]{1.0f, 0.5f}), PropertyValuesHolder.ofFloat((String)"scaleY", (float[])new float[]{1.0f, 0.5f})});
            objectAnimator.setDuration(500);
            // Over the 500 ms duration, AnticipateInterpolator first pulls the values slightly
            // back past their start before moving them to the end.
            objectAnimator.setInterpolator(new AnticipateInterpolator());
            objectAnimator.addListener(new HideAnimatorListener(this.host.activity, this.host.activity.giftTipLayout, this.host.activity.progressGiftNode));
            objectAnimator.start();
        }
    }
}
