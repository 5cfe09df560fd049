/*
 * Closes the about screen when the view this listener is attached to is clicked, by calling finish
 * on the activity passed in at construction.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.AboutActivity;

/**
 * 关于页返回键的点击监听器
 */
public class AboutBackClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
