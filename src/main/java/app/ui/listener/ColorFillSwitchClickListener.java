/*
 * Click handler that asks the color fill activity to show its tip bubble; all of the logic lives
 * in showTipBubble.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillSwitchClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public ColorFillSwitchClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showTipBubble();
    }
}
