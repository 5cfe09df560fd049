/*
 * Pop-page host for the main screen that only holds the main activity; it declares no methods of
 * its own.
 */
package app.ui.listener;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public final class MainActivityPopListener implements PopPageHelper.PopPageHost {
    public final MainActivity activity;

    public MainActivityPopListener(MainActivity activity) {
        this.activity = activity;
    }
}
