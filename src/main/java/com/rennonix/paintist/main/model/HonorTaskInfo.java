/*
 * Wraps the list of HonorTaskItemInfo task definitions; the list stays null until set and the
 * getter returns it without copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class HonorTaskInfo {
    private List<HonorTaskItemInfo> honorTaskItems;

    public List<HonorTaskItemInfo> getHonorTaskItems() {
        return honorTaskItems;
    }

    public void setHonorTaskItems(List<HonorTaskItemInfo> honorTaskItems) {
        this.honorTaskItems = honorTaskItems;
    }
}
