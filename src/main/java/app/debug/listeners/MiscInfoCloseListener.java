/*
 * Closes the misc info debug screen: a click on the view carrying this listener calls finish() on
 * the MiscInfoDebugActivity given to the constructor.
 */
package app.debug.listeners;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;

public class MiscInfoCloseListener implements View.OnClickListener {
    public final MiscInfoDebugActivity activity;

    public MiscInfoCloseListener(MiscInfoDebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
