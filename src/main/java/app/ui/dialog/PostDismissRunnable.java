/*
 * Runnable that invokes the callback dialog's dismissCallback if one is set, then posts an Icon
 * event on the default EventBus in every case.
 */
package app.ui.dialog;

import app.model.Icon;

public final class PostDismissRunnable implements Runnable {
    public final CallbackDialogFragment dialog;

    public PostDismissRunnable(CallbackDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Runnable runnable = this.dialog.dismissCallback;
        if (runnable != null) {
            runnable.run();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new Icon());
    }
}
