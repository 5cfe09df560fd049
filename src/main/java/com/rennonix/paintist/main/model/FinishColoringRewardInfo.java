/*
 * Holds one picture id together with a flag that says whether its finish-coloring reward was
 * received, with plain accessors and no checks.
 */
package com.rennonix.paintist.main.model;

public class FinishColoringRewardInfo implements IGsonUnconfuse {
    private String pictureId;
    private boolean received;

    public String getPictureId() {
        return pictureId;
    }

    public boolean isReceived() {
        return received;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
