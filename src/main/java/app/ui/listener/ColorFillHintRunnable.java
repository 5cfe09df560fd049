/*
 * Clears the activity's novice video fragment reference and schedules message 3 on its main
 * handler after the tip bubble delay read from feature flags.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.prefs.FeatureFlags;

public final class ColorFillHintRunnable implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillHintRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.noviceVideoFragment = null;
        // The handler is created lazily so the delayed message has a handler to go to even if none
        // existed yet.
        if (activity.mainHandler == null) {
            activity.mainHandler = new ColorFillActivity.MessageHandler(activity);
        }
        activity.mainHandler.sendEmptyMessageDelayed(3, FeatureFlags.getShowColorFillTipBubbleDelayMillis());
    }
}
