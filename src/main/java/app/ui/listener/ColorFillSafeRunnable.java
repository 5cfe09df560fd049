/*
 * Refreshes the colour-fill UI only while the activity is still alive. A posted runnable can run
 * after the activity has been destroyed, and this check guards against that.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillSafeRunnable implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillSafeRunnable(final ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final void run() {
        final ColorFillActivity activity = this.activity;
        if (!activity.isDestroyed()) {
            activity.refreshUi();
        }
    }
}
