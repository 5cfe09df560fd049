/*
 * Debug action that fills an honor task's progress to its maximum. It sets current progress on the
 * in-memory task, persists the max progress with the current level through the honor task helper,
 * then has the HonorActivity behind the adapter's listener redraw that task.
 */
package app.ui.adapter;

import android.view.View;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class MaxProgressClickListener implements View.OnClickListener {

    public final HonorDebugAdapter host;

    public final LocalHonorTaskItemInfo task;

    public MaxProgressClickListener(HonorDebugAdapter host, LocalHonorTaskItemInfo task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.setCurrentProgress(task.getMaxProgress());
        HonorManager.getTaskHelper().debugUpdateHonorTaskProgress(view.getContext(), task.getId(), task.getMaxProgress(), task.getCurrentLevel());
        ((HonorActivity) host.listener).updateTaskProgress(task);
    }

}
