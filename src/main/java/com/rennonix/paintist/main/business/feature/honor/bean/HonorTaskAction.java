package com.rennonix.paintist.main.business.feature.honor.bean;

import androidx.annotation.NonNull;

/**
 * Something the user did that may advance honor tasks; actionType is one of
 * HonorTaskActionTypeConstants ("color", "share", "download", "time", ...).
 */
public class HonorTaskAction {

    private String actionType;

    public HonorTaskAction(@NonNull String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
