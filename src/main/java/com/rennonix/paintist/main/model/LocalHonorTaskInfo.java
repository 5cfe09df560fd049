/*
 * Wraps the list of LocalHonorTaskItemInfo records holding each honor task's saved progress; the
 * list is null until set and returned without copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class LocalHonorTaskInfo implements IGsonUnconfuse {
    private List<LocalHonorTaskItemInfo> honorTaskItems;

    public List<LocalHonorTaskItemInfo> getHonorTaskItems() {
        return honorTaskItems;
    }

    public void setHonorTaskItems(List<LocalHonorTaskItemInfo> honorTaskItems) {
        this.honorTaskItems = honorTaskItems;
    }
}
