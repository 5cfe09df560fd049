/*
 * Builds the novice guide's steps and adds the overlay fragment that shows them. The activity
 * supplies the palette, area and empty steps, and the fragment is kept on the activity as
 * maskFragment.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

import java.util.LinkedList;

import app.gallery.list.NoviceGuideFragment;
import app.common.Logger2;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 准备引导数据
 */
public final class NoviceGuideSetupRunnable implements Runnable {
    public final NoviceGuideActivity activity;

    public NoviceGuideSetupRunnable(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NoviceGuideActivity activity = this.activity;
        Logger2 logger = NoviceGuideActivity.logger;

        LinkedList<NoviceGuideFragment.GuideStep> guideSteps = new LinkedList<>();
        // The activity methods append to the same list, so the fragment receives the steps in the
        // order palette, area, empty.
        activity.addPaletteGuideStep(guideSteps);
        activity.addAreaGuideStep(guideSteps);
        activity.addEmptyGuideStep(guideSteps);

        // 创建引导页
        NoviceGuideFragment maskFragment = new NoviceGuideFragment();
        maskFragment.steps.addAll(guideSteps);
        activity.maskFragment = maskFragment;
        // The offset is 10% of the screen height in pixels, e.g. 200 on a 2000-pixel-high display.
        maskFragment.topOffset = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.1f);

        // Allowing state loss keeps the commit from throwing if this runs after the activity has
        // saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_novice_guide_container, activity.maskFragment)
                .commitAllowingStateLoss();
    }
}
