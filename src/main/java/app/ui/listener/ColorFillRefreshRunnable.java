/*
 * Runnable that, when run, asks the colouring activity to refresh its state; the caller decides
 * when and on which thread it runs.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.common.Logger2;

public class ColorFillRefreshRunnable implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillRefreshRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger2 logger = ColorFillActivity.logger3;

        activity.refreshState();
    }
}
