/*
 * A "props" task action carrying a props id and an amount. TaskHelper adds the amount to the
 * progress of props tasks whose extra equals this id.
 */
package com.rennonix.paintist.main.business.feature.honor.bean;

import androidx.annotation.NonNull;

public class PropsHonorTaskAction extends HonorTaskAction {

    private String propsId;
    private int count;

    public PropsHonorTaskAction(@NonNull String propsId, int count) {
        super("props");
        this.propsId = propsId;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }
}
