/*
 * Click handler that closes the color fill screen by finishing the activity it was built with.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillCloseClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public ColorFillCloseClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
