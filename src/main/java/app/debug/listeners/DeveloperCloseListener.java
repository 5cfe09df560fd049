/*
 * Closes the developer screen: a click on the view carrying this listener calls finish() on the
 * DeveloperActivity given to the constructor.
 */
package app.debug.listeners;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

public class DeveloperCloseListener implements View.OnClickListener {
    public final DeveloperActivity activity;

    public DeveloperCloseListener(DeveloperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
