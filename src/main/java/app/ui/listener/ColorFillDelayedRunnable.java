/*
 * Schedules message 3 on the activity's main handler after a delay read from FeatureFlags.
 */
package app.ui.listener;

import app.prefs.FeatureFlags;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillDelayedRunnable implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillDelayedRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ColorFillActivity fillActivity = this.activity;
        // The handler is created on first use, so the activity's shared mainHandler field exists
        // before anything is posted to it.
        if (fillActivity.mainHandler == null) {
            fillActivity.mainHandler = new ColorFillActivity.MessageHandler(fillActivity);
        }

        fillActivity.mainHandler.sendEmptyMessageDelayed(3, FeatureFlags.getShowColorFillTipBubbleDelayMillis());
    }
}
