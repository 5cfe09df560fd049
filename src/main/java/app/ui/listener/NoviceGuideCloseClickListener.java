/*
 * Closes the novice guide screen with a slide-down exit animation instead of the default
 * transition.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 关闭按钮的点击监听器
 */
public final class NoviceGuideCloseClickListener implements View.OnClickListener {
    public final NoviceGuideActivity activity;

    public NoviceGuideCloseClickListener(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        // overridePendingTransition must follow finish directly; 0 means no enter animation for
        // the screen underneath.
        activity.overridePendingTransition(0, R.anim.slide_bottom_out);
    }
}
