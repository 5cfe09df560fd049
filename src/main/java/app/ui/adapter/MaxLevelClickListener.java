/*
 * Debug action that jumps an honor task straight to its maximum level. It sets the level on the
 * in-memory task, writes the current progress with the max level through the honor task helper,
 * then has the HonorActivity behind the adapter's listener refresh that task.
 */
package app.ui.adapter;

import android.view.View;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class MaxLevelClickListener implements View.OnClickListener {

    public final HonorDebugAdapter host;

    public final LocalHonorTaskItemInfo task;

    public MaxLevelClickListener(HonorDebugAdapter host, LocalHonorTaskItemInfo task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.setCurrentLevel(task.getMaxLevel());
        HonorManager.getTaskHelper().debugUpdateHonorTaskProgress(view.getContext(), task.getId(), task.getCurrentProgress(), task.getMaxLevel());
        ((HonorActivity) host.listener).updateTaskProgress(task);
    }

}
