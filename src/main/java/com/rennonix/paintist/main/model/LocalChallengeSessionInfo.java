/*
 * Saved state of one challenge session: the session id, the picture it uses, and three independent
 * flags for completed, plot shown and hidden.
 */
package com.rennonix.paintist.main.model;

public final class LocalChallengeSessionInfo implements IGsonUnconfuse {
    private String id;
    private String picId;
    /**
     * All three flags default to false and are set separately; nothing here ties one to another,
     * so a session can be both hidden and completed.
     */
    private boolean hasCompleted;
    private boolean hasShownPlot;
    private boolean hasHidden;

    public String getId() {
        return id;
    }

    public String getPicId() {
        return picId;
    }

    public boolean isHasCompleted() {
        return hasCompleted;
    }

    public boolean isHasHidden() {
        return hasHidden;
    }

    public boolean isHasShownPlot() {
        return hasShownPlot;
    }

    public void setHasCompleted(boolean hasCompleted) {
        this.hasCompleted = hasCompleted;
    }

    public void setHasHidden(boolean hasHidden) {
        this.hasHidden = hasHidden;
    }

    public void setHasShownPlot(boolean hasShownPlot) {
        this.hasShownPlot = hasShownPlot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
