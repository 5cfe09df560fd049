/*
 * Forwards clicks on the colouring screen's action button to the activity's onActionClick, keeping
 * the handling logic inside ColorFillActivity.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 操作按钮点击的监听器
 */
public final class ColorFillActionClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public ColorFillActionClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
}
