/*
 * Reset listener for a DailyFragment's DiffuseView: when the animation starts it turns on
 * foreground drawing, and when it ends it shows the open button with a 300 ms scale-up to full
 * size and turns diffuse clicks off.
 */
package app.gallery.list;

import android.view.View;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;
import com.rennonix.paintist.main.ui.view.DiffuseView;

public class DailyDiffuseCallback implements DiffuseView.OnAnimationResetListener {
    public final DailyFragment fragment;

    public DailyDiffuseCallback(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart3() {
        this.fragment.diffuseView.setNeedDrawForeground(true);
    }

    @Override
    public void onAnimationEnd3() {
        this.fragment.openButton.setVisibility(View.VISIBLE);
        this.fragment.openButton.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
        fragment.setDiffuseClickEnabled(false);
    }
}
