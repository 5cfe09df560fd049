/*
 * Click listener that closes the color fill screen by finishing its activity.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillBackListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ColorFillBackListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
