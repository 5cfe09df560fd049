/*
 * Shared stateless Runnable that posts a new Icon event on the default EventBus each time it runs.
 */
package app.ui.dialog;

import app.model.Icon;

public final class PreloadTask implements Runnable {
    public static final PreloadTask INSTANCE = new PreloadTask();

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new Icon());
    }
}
