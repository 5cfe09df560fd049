/*
 * Attaches the honor activity as the listener of the task-list dialog's adapter. The adapter must
 * be non-null by the time this runs.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

import app.ui.dialog.HonorTaskListDialog;

public final class HonorActivityBindRunnable implements Runnable {
    public final HonorActivity activity;
    public final HonorTaskListDialog binding;

    public HonorActivityBindRunnable(final HonorActivity honorActivity, final HonorTaskListDialog binding) {
        this.activity = honorActivity;
        this.binding = binding;
    }

    @Override
    public final void run() {
        this.binding.adapter.listener = this.activity;
    }
}
