/*
 * Holds the single process-wide ITaskHelper. It uses a lazily loaded holder class, so the
 * TaskHelper is built the first time getTaskHelper is called.
 */
package com.rennonix.paintist.main.business.feature.honor;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.business.feature.honor.helper.ITaskHelper;
import com.rennonix.paintist.main.business.feature.honor.helper.TaskHelper;

public final class HonorManager {

    private ITaskHelper mTaskHelper;

    /**
     * JVM class initialisation runs this holder once, on its first use, and that is what makes the
     * singleton thread-safe without locks.
     */
    public static class HonorManagerHolder {
        private static HonorManager INSTANCE = new HonorManager();

        private HonorManagerHolder() {
        }
    }

    private HonorManager() {
        mTaskHelper = TaskHelper.newInstance();
    }

    @NonNull
    public static ITaskHelper getTaskHelper() {
        return HonorManagerHolder.INSTANCE.mTaskHelper;
    }
}
