/*
 * Runnable that drops the coloring activity's reference to its novice video fragment by setting
 * that field to null when it runs.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillClearTask
implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillClearTask(ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final void run() {
        ColorFillActivity colorFillActivity = this.activity;
        colorFillActivity.noviceVideoFragment = null;
    }
}
