/*
 * Listens to the colour-fill intro animation. It reveals the target view when the animation
 * starts. When it ends, it shows the music button and, at most once, adds a novice-guide fragment
 * built from the activity's start, middle and end steps.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.LinkedList;

import app.analytics2.AnalyticsManager;
import app.files.GuideConfig;
import app.prefs.AppPrefs;
import app.gallery.list.NoviceGuideFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 引导动画事件
 */
public class ColorFillGuideAnimListener extends AnimatorListenerAdapter {

    public final ColorFillActivity activity;
    public final View view;

    public ColorFillGuideAnimListener(ColorFillActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.showMusicButton();
        // Both the stored preference and the remote guide mode must allow the guide. The
        // preference is cleared before the fragment is built, so the guide is not offered again
        // even if the commit below is later lost.
        if (AppPrefs.shouldShowOpenPicMaskGuide(activity) && GuideConfig.isFreshGuideMode("openpicmaskguide")) {
            AppPrefs.setShouldShowOpenPicMaskGuide(activity, false);
            LinkedList<NoviceGuideFragment.GuideStep> guideItems = new LinkedList<>();
            // The guide steps are appended in start, middle, end order into one list, and the
            // fragment shows them in that order.
            activity.addStartGuideItems(guideItems);
            activity.addMiddleGuideItems(guideItems);
            activity.addEndGuideItems(guideItems);
            AnalyticsManager.getInstance().trackEvent("show_guide_open_pic_mask", null);
            NoviceGuideFragment fragment = new NoviceGuideFragment();
            fragment.steps.addAll(guideItems);
            activity.noviceGuideFragment = fragment;
            // commitAllowingStateLoss does not throw when the animation ends after the activity
            // has saved its state; in that case the fragment may not be restored.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_color_fill_container, activity.noviceGuideFragment, "NoviceGuideFragment")
                    .commitAllowingStateLoss();
        }
    }

}
