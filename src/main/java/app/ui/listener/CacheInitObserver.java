/*
 * Observes a Boolean signal and writes a debug log line when it reports true; null and false
 * values are ignored.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

public final class CacheInitObserver implements Observer<Boolean> {
    public final LandingActivity activity;
    public CacheInitObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean aBoolean) {
        // The null check comes first so unboxing a null Boolean cannot throw.
        if (aBoolean != null && aBoolean) {
            LandingActivity.LOG.debug("cache has been initialized");
        }
    }
}
