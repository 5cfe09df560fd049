/*
 * Keeps a reference to the big-image activity so it can serve as that activity's image load task
 * listener.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

public class BigImageShowCallback implements BigImageShowActivity.ImageLoadTask.LoadListener {
    
    public final BigImageShowActivity activity;
    
    public BigImageShowCallback(BigImageShowActivity activity) {
        this.activity = activity;
    }
}
