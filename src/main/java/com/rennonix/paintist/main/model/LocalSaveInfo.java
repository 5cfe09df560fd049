/*
 * Records for one picture id whether it has been saved; haveSaved is false until set, with plain
 * accessors.
 */
package com.rennonix.paintist.main.model;

public class LocalSaveInfo implements IGsonUnconfuse {
    private String picId;
    private boolean haveSaved;

    public String getPicId() {
        return picId;
    }

    public boolean isHaveSaved() {
        return haveSaved;
    }

    public void setHaveSaved(boolean haveSaved) {
        this.haveSaved = haveSaved;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
