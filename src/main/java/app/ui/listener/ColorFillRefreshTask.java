/*
 * Deferred task that refreshes the color fill screen's reward state, but does nothing once the
 * activity has been destroyed, so a late post is harmless.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillRefreshTask implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillRefreshTask(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.refreshRewardState();
        }
    }
}
