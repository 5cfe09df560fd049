/*
 * Sends clicks on the reset button to the colouring activity's resetColoring, which holds the
 * actual reset logic.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 重置按钮的点击事件
 */
public final class ColorFillResetClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public ColorFillResetClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetColoring();
    }
}
