/*
 * Closes the novice-guide screen with a slide-down exit.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class NoviceGuideCloseListener implements View.OnClickListener {
    public final NoviceGuideActivity activity;

    public NoviceGuideCloseListener(final NoviceGuideActivity noviceGuideActivity) {
        this.activity = noviceGuideActivity;
    }

    @Override
    public final void onClick(final View view) {
        final Activity activity = this.activity;
        activity.finish();
        // This must follow finish() to take effect. The 0 means no animation for the screen being
        // revealed, while the guide slides out to the bottom.
        activity.overridePendingTransition(0, R.anim.slide_bottom_out);
    }
}
