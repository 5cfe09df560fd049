/*
 * Start listener for a DailyFragment's DiffuseView: on start it turns on foreground drawing; on
 * end it shrinks and hides the open button, saves the current time as the last diffuse time in
 * preferences, and turns diffuse clicks back on.
 */
package app.gallery.list;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;
import com.rennonix.paintist.main.ui.view.DiffuseView;

import app.prefs.AppPrefs;

public class DailyDiffuseListener implements DiffuseView.OnAnimationStartListener {
    public final DailyFragment fragment;
    public final Context context;

    public DailyDiffuseListener(DailyFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onAnimationStart2() {
        this.fragment.diffuseView.setNeedDrawForeground(true);
    }

    @Override
    public void onAnimationEnd2() {
        this.fragment.openButton.animate().scaleX(0.0F).scaleY(0.0F).setDuration(300L).start();
        this.fragment.openButton.setVisibility(View.GONE);
        AppPrefs.setLastDiffuseTime(this.context, System.currentTimeMillis());
        this.fragment.setDiffuseClickEnabled(true);
    }
}
