package com.rennonix.paintist.main.business.feature.honor.bean;

import androidx.annotation.NonNull;

/**
 * Advances "daily" tasks whose extra equals this action's extra, e.g. "top" for a daily picture
 * finished at the top of the list.
 */
public class DailyHonorTaskAction extends HonorTaskAction {

    private String extra;

    public DailyHonorTaskAction(@NonNull String extra) {
        super("daily");
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
