/*
 * Click handler on the color fill screen that clears the activity's touchActive flag, resets zoom
 * through resetZoomIfNeeded, and shows the music button again.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ResetClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ResetClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ColorFillActivity activity = this.activity;
        activity.touchActive = false;
        activity.resetZoomIfNeeded();
        activity.showMusicButton();
    }
}
