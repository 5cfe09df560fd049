/*
 * Closes the billing debug screen: a click on the view carrying this listener calls finish() on
 * the BillingDebugActivity given to the constructor.
 */
package app.debug.listeners;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.developer.BillingDebugActivity;

public class BillingDebugCloseListener implements View.OnClickListener {
    public final BillingDebugActivity activity;

    public BillingDebugCloseListener(BillingDebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
