/*
 * Back button handler for the colour fill screen that sends the click through the activity's
 * onBackPressed, so it acts like the system back key.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillBackClickListener implements View.OnClickListener {
    public final ColorFillActivity colorFillActivity;

    public ColorFillBackClickListener(ColorFillActivity colorFillActivity) {
        this.colorFillActivity = colorFillActivity;
    }

    @Override
    public void onClick(View view) {
        this.colorFillActivity.onBackPressed();
    }
}
