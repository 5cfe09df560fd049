/*
 * Animation listener that, when the animation ends, hides a view and re-enables clicks on a second
 * view if one was given. The activity argument is accepted but not stored.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final View clickableView;

    public HideAnimatorListener(final ColorFillActivity activity, View view, View clickableView) {
        this.view = view;
        this.clickableView = clickableView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // GONE also removes the view from layout, not just from sight.
        view.setVisibility(View.GONE);
        // A null clickable view is allowed; only the hide happens then.
        if (clickableView != null) {
            clickableView.setClickable(true);
        }
    }
}
