/*
 * Floating action button callback that opens the pro license upgrade screen from the color fill
 * activity and overrides the transition with the slide_bottom_in and fix_stand animations.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class FabUpgradeClickListener implements FloatingActionButton.a {
    public final ColorFillActivity activity;

    public FabUpgradeClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        ProLicenseUpgradeActivity.launch(activity.context);
        // Called right after the launch so the override applies to that transition.
        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
    }
}
