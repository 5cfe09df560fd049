/*
 * When run, obtains a message with what code 3 from the daily fragment's handler and sends it to
 * that same handler.
 */
package app.gallery.list;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;

public class DailyMessageRunnable implements Runnable {
    public final DailyFragment fragment;

    public DailyMessageRunnable(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.obtainMessage(3)
                .sendToTarget();
    }
}
