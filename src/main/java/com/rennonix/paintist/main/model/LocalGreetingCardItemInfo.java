/*
 * Records for one picture id whether it has been completed; hasCompleted is false until set.
 */
package com.rennonix.paintist.main.model;

public final class LocalGreetingCardItemInfo {
    private String pictureId;
    private boolean hasCompleted;

    public String getPictureId() {
        return pictureId;
    }

    public boolean isHasCompleted() {
        return hasCompleted;
    }

    public void setHasCompleted(boolean hasCompleted) {
        this.hasCompleted = hasCompleted;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
