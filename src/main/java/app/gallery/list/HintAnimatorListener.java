/*
 * Runs when a guide hint's show animation ends. It marks the hint as shown on NoviceGuideFragment
 * and asks it to fade the same hint out 3000 ms later.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.AppCompatTextView;

public class HintAnimatorListener extends AnimatorListenerAdapter {
    public final NoviceGuideFragment guideFragment;
    public final AppCompatTextView hintView;

    
    public HintAnimatorListener(NoviceGuideFragment NoviceGuideFragment1, AppCompatTextView hintView) {
        super();
        this.guideFragment = NoviceGuideFragment1;
        this.hintView = hintView;
    }

    @Override             
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        guideFragment.hintShown = true;
        // fadeOutHint only fades on a type 2 step, so on other step types the visible hint stays
        // where it is.
        guideFragment.fadeOutHint(hintView, 3000);
    }
}
