package com.rennonix.paintist.main.business.feature.honor.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;
import com.rennonix.paintist.main.model.LocalHonorTaskInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;

import java.util.List;

public interface ITaskHelper {
    /**
     * Merges the task config into the locally saved task progress and saves the result.
     *
     * @return LocalHonorTaskInfo
     */
    @Nullable
    LocalHonorTaskInfo getLocalHonorTaskInfo(@NonNull Context context);

    /**
     * Dispatches on the action's type string. Unknown types are ignored.
     */
    void consumeTaskAction(@NonNull Context context, @NonNull HonorTaskAction honorAction);

    /**
     * @return A non-null list.
     */
    @NonNull
    List<LocalHonorTaskItemInfo> getCompletedTaskList();

    /**
     * @return Non-null when the task had been completed and its level was raised.
     */
    @Nullable
    LocalHonorTaskItemInfo updateTaskLevel(@NonNull Context context, @NonNull String taskId);

    /**
     * False for a null context, when no task config is available, or when no task has reached its
     * maxProgress.
     */
    boolean hasCompletedTasks(@Nullable Context context);

    /**
     * Overwrites the progress and level of one stored task without checking them against its
     * limits.
     */
    void debugUpdateHonorTaskProgress(@NonNull Context context, @NonNull String taskId, int progress, int currentLevel);
}
